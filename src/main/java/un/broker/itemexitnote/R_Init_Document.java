/*
 * Runs on document init. It sets the working date WDE to today's server date with the time of day
 * removed, then adjusts the document by operation class. New documents get the first office the
 * user is authorised for as the default office code. Exit goods documents become read-only except
 * the exit place, and any other class becomes read-only with its content marked original. The
 * declarant name is disabled in every case.
 */
package un.broker.itemexitnote;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.broker.sharedUtils.ServerDate;

public class R_Init_Document extends Rule implements C_ItemExitNote {
  public void apply(KernelEvent e) {
		D_ItemExitNote doc = (D_ItemExitNote) e.getSource();
		try {
        String dateFomat = "dd/MM/yyyy";
        DateFormat formatter = new SimpleDateFormat(dateFomat);
        ServerDate serverDate = new ServerDate();
        serverDate.initServerDate(doc, e);
        // Formatting to dd/MM/yyyy and parsing back drops the time, so a server time of 14:35
        // becomes 00:00 of the same day. Any exception in this step is swallowed, so WDE can stay
        // unset while initialisation continues.
        doc.de(WDE).tryToSetContent(formatter.parse(formatter.format(serverDate)));
        // Marks the date as the field's original content, so setting it is not recorded as a user
        // edit.
        doc.de(WDE).changeOriginalContent();
      }
      catch (Exception exc) {}

      if (doc.getOperationClassName().equals(OP_DESIGN)) {
        KNumberedSubDataSet itmSds = (KNumberedSubDataSet) doc.ds(ITM);
        itmSds.at(1);
      }
    if (doc.getOperationClassName().equals(OC_NEW)) {

      String defaultCuoClear = null;
              // The server returns a comma-separated office list. " A1, B2 " gives "A1". An empty
              // list gives "", and a null result leaves the default null.
              TransactionEvent te = doc.applyMiddleEvent(GET_USR_AUTHORIZED_CUOS, new DataSet());
              DataSet result = te.getResult();
              if (result != null) {
                String usrAuthorizedCuos = result.de("User authorized customs offices").getString("").trim();
                if (!usrAuthorizedCuos.equals("")) {
                    String[] value = usrAuthorizedCuos.split(",");
                    if (value != null && value.length > 0) {
                        defaultCuoClear = value[0].trim();
                    }
                } else {
                   defaultCuoClear = "";
                }
              }
        doc.ds(IDE).ds(CUO).de(COD).setString(defaultCuoClear);
        // The defaulted office is made original content, so it does not count as a change of the
        // new document.
        doc.ds(IDE).ds(CUO).changeOriginalContent();
      // The exit place stays disabled on a new note and is enabled only in the exit goods class.
      doc.ds(EXT).de(PLC).setEnabled(false);
      KNumberedSubDataSet itmSds = (KNumberedSubDataSet) doc.ds(ITM);
      itmSds.at(1);
    }
    else if (doc.getOperationClassName().equals(OC_EXIT_GOODS)){
       // The whole document is disabled first, so that re-enabling the exit place leaves it as the
       // only editable field.
       doc.setEnabled(false);
       doc.ds(EXT).de(PLC).setEnabled(true);
     }
    else
    { doc.setEnabled(false);
      // Any other class is read-only, and its loaded content becomes the original, so nothing
      // shows as modified.
      doc.changeOriginalContent();

    }
      // Runs for every operation class; the declarant name is never typed in directly.
      doc.ds(DEC).de(NAM).setEnabled(false);
    }
}
