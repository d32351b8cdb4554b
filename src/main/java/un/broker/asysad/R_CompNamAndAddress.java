/*
 * Fills the exporter, consignee and declarant name fields from reference tables, using their codes
 * and the declaration date PTY.WDE. Exporter and consignee codes are read from UN_CMP_TAB and the
 * declarant code from UN_DEC_TAB. Each of the three blocks is independent: an empty code, or one
 * absent from its table on that date, leaves its NAM field unchanged.
 */
package un.broker.asysad;

import java.util.Date;

import so.kernel.core.HTVerifier;

public class R_CompNamAndAddress
{

  public R_CompNamAndAddress()
  {
  }

  /**
   * For a doc SAD the method get from the company table name and address
   * according to the code.
   * 
   * @param doc
   *            D_asysad
   */
  public void retrieveData(D_asysad doc)
  {

    final String cmpTab = "UN_CMP_TAB";
    final String decTab = "UN_DEC_TAB";

    // A null declaration is ignored.
    if (doc == null) {
      return;
    }

    Date wde = (Date) doc.ds("PTY").de("WDE").getContent();

    String codSearch = "";
    String nam = "";
    String adr = "";
    String ad2 = "";
    String ad3 = "";
    String ad4 = "";

    // One verifier, created for this declaration, serves all the lookups below.
    HTVerifier verifier = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(doc);

    if (!"".equals(doc.ds("CMP").ds("EXP").de("COD").getString(""))) {

      codSearch = doc.ds("CMP").ds("EXP").de("COD").getString("");

      // Checking existence first ensures each `find(...).next()` below has a row to return. Each
      // column is fetched by a separate query on the same code.
      if (verifier.contains(cmpTab, wde, "CMP_COD", codSearch)) {

        nam = (String) verifier.find(cmpTab, wde, "CMP_NAM", "CMP_COD", codSearch).next();

        adr = (String) verifier.find(cmpTab, wde, "CMP_ADR", "CMP_COD", codSearch).next();

        ad2 = (String) verifier.find(cmpTab, wde, "CMP_AD2", "CMP_COD", codSearch).next();

        ad3 = (String) verifier.find(cmpTab, wde, "CMP_AD3", "CMP_COD", codSearch).next();

        ad4 = (String) verifier.find(cmpTab, wde, "CMP_AD4", "CMP_COD", codSearch).next();
        // The name and four address columns are joined into five newline-separated lines, for
        // example "N\nA\nB\nC\nD". An empty column gives an empty line.
        doc.ds("CMP").ds("EXP").de("NAM").setString(nam + "\n" + adr + "\n" + ad2 + "\n" + ad3
            + "\n" + ad4);
        doc.ds("CMP").ds("EXP").de("NAM").changeOriginalContent();

      }
    }

    if (!"".equals(doc.ds("CMP").ds("CON").de("COD").getString(""))) {

      codSearch = doc.ds("CMP").ds("CON").de("COD").getString("");

      if (verifier.contains(cmpTab, wde, "CMP_COD", codSearch)) {

        nam = (String) verifier.find(cmpTab, wde, "CMP_NAM", "CMP_COD", codSearch).next();

        adr = (String) verifier.find(cmpTab, wde, "CMP_ADR", "CMP_COD", codSearch).next();

        ad2 = (String) verifier.find(cmpTab, wde, "CMP_AD2", "CMP_COD", codSearch).next();

        ad3 = (String) verifier.find(cmpTab, wde, "CMP_AD3", "CMP_COD", codSearch).next();

        ad4 = (String) verifier.find(cmpTab, wde, "CMP_AD4", "CMP_COD", codSearch).next();
        doc.ds("CMP").ds("CON").de("NAM").setString(nam + "\n" + adr + "\n" + ad2 + "\n" + ad3
            + "\n" + ad4);
        doc.ds("CMP").ds("CON").de("NAM").changeOriginalContent();

      }
    }

    // The declarant uses the DEC_ columns of UN_DEC_TAB rather than the company table.
    if (!"".equals(doc.ds("DEC").de("COD").getString(""))) {

      codSearch = doc.ds("DEC").de("COD").getString("");

      if (verifier.contains(decTab, wde, "DEC_COD", codSearch)) {

        nam = (String) verifier.find(decTab, wde, "DEC_NAM", "DEC_COD", codSearch).next();

        adr = (String) verifier.find(decTab, wde, "DEC_ADR", "DEC_COD", codSearch).next();

        ad2 = (String) verifier.find(decTab, wde, "DEC_AD2", "DEC_COD", codSearch).next();

        ad3 = (String) verifier.find(decTab, wde, "DEC_AD3", "DEC_COD", codSearch).next();

        ad4 = (String) verifier.find(decTab, wde, "DEC_AD4", "DEC_COD", codSearch).next();
        doc.ds("DEC").de("NAM").setString(nam + "\n" + adr + "\n" + ad2 + "\n" + ad3 + "\n" + ad4);
        doc.ds("DEC").de("NAM").changeOriginalContent();

      }
    }
  }
}
