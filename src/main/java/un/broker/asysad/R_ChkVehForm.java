/*
 * Keeps the vehicle tab in step with an item's tariff. It fires event 10030 when the field's value
 * is not a listed vehicle heading and 10029 when it is. For a vehicle tariff built from NB1 and
 * NB2, each vehicle row linked to this item must carry the same tariff, or an error is raised. At
 * the end it fires 10029 again when that tariff is a vehicle one, or fires 10030 when there are no
 * vehicle rows at all.
 */
package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

public class R_ChkVehForm extends Rule implements C_asysad
{

  public void apply(KernelEvent e)
  {

    boolean test = false;
    DataField d = e.getDataField();
    D_asysad doc = (D_asysad) d.getDocument();
    DS_Itm itm = (DS_Itm) d.getSubDocument();

    d.getParent();

    // A null or blank field value ends the rule without firing any event.
    if (d.getContent() == null || d.getContentString().trim().equals("")) {
      return;
    }

    String tar = d.getString("");

    // Prefix test on the untrimmed field value; the accepted headings are 8701–8706, 8710 and
    // 8711.
    if (!tar.startsWith("8701") && !tar.startsWith("8702") && !tar.startsWith("8703")
        && !tar.startsWith("8704") && !tar.startsWith("8705") && !tar.startsWith("8706")
        && !tar.startsWith("8710") && !tar.startsWith("8711")) {
      doc.fire(new KernelEvent(Boolean.valueOf(false), 10030));
      return;
    }
    doc.fire(new KernelEvent(Boolean.valueOf(false), 10029));

    // Check dependencies between the item tariff and the fields on the vehicle tab

    int m = itm.getRankOfDocument();

    // The item's rank within ITM, which is `m`, selects this item's row here and is also compared
    // with each vehicle row's ITM value.
    KNumberedSubDataSet knsds_itm = (KNumberedSubDataSet) doc.ds("ITM");

    // If either NB1 or NB2 is missing or empty, the event is consumed and nothing further is
    // checked.
    if (knsds_itm.at(m).ds("TAR").ds("HSC").de("NB1").getContent() == null
        || knsds_itm.at(m).ds("TAR").ds("HSC").de("NB1").getString().equals("")
        || knsds_itm.at(m).ds("TAR").ds("HSC").de("NB2").getContent() == null
        || knsds_itm.at(m).ds("TAR").ds("HSC").de("NB2").getString().equals("")) {
      e.consume();
      return;
    }

    // The item tariff is built as trimmed NB1 followed by trimmed NB2; for example, "8703" and
    // "2310" give "87032310".
    tar = knsds_itm.at(m).ds("TAR").ds("HSC").de("NB1").getString("").trim()
        + knsds_itm.at(m).ds("TAR").ds("HSC").de("NB2").getString("").trim();

    if (tar.startsWith("8701") || tar.startsWith("8702") || tar.startsWith("8703")
        || tar.startsWith("8704") || tar.startsWith("8705") || tar.startsWith("8706")
        || tar.startsWith("8710") || tar.startsWith("8711")) {
      test = true;

      KNumberedSubDataSet knsds_veh = (KNumberedSubDataSet) doc.ds("VEHI");
      for (int j = 1; j <= knsds_veh.countDocuments(); j++) {

        // A vehicle row with an empty or non-numeric ITM belongs to no item.
        int veh_itm = knsds_veh.at(j).de("ITM").getInt(-1);
        String veh_tar = knsds_veh.at(j).de("TAR").getContentString();

        // Rows linked to another item, or with ITM of -1, are ignored.
        if (veh_itm != m) {
          continue;
        }
        // An exact string match is required, so vehicle TAR "87032319" against item "87032310" is
        // an error. The error is placed on the item's NB1 and the rule stops at the first
        // mismatch.
        if (!veh_tar.equals(tar)) {
          setError(knsds_itm.at(veh_itm).ds("TAR").ds("HSC").de("NB1"),

          lng("Tariff for item " + veh_itm
              + " is different to tariff on vehicle tab, Please update"),
              KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
          return;
        }
      }

    }

    KNumberedSubDataSet knsds_veh_rem = (KNumberedSubDataSet) doc.ds("VEHI");

    // With vehicle rows present but a non-vehicle item tariff, no event is fired.
    if ((knsds_veh_rem != null && knsds_veh_rem.countDocuments() != 0) || test) {

      if (test) {
        doc.fire(new KernelEvent(Boolean.valueOf(false), 10029));
      }
    }
    else {
      doc.fire(new KernelEvent(Boolean.valueOf(false), 10030));
      return;
    }

  }

  /**
   * Localized message lookup in "un.asybrk", keyed by the English text.
   */
  private static String lng(String property)
  {
    return IntlObj.createMessage("un.asybrk", property);
  }

}
