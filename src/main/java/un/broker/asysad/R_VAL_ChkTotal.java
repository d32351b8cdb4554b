/*
 * Compares the declared invoice value and gross mass with the totals accumulated from items, and
 * raises errors on the affected fields when they differ. Three independent checks are each gated
 * by a working mode from isVal_Wrk, and some also by the name of the field that triggered the
 * event, so one event can run more than one check. Amounts are read as text, stripped of commas
 * and parsed as BigDecimal, and the difference is taken as TOT minus the declared value. Its sign
 * picks the greater or smaller message, and lng turns each message key into language dependent
 * text.
 */
package un.broker.asysad;

import java.math.BigDecimal;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.util.DebugOutput;

import un.globalConfig.util.GlobalConfigUtilities;
import un.kernel.util.AWUtil;

/**
 * Rule to check declared total vs total of items.<br>
 */
public class R_VAL_ChkTotal extends Rule {
    /**
     * Applies the rule.
     * 
     * @param e
     *            The triggering event.
     */
    public void apply(KernelEvent e) {
        // The triggering field leads to the declaration, and its name decides which of the checks
        // below run.
        DataField d = e.getDataField();
        D_asysad sad = (D_asysad) d.getDocument();

        // Invoice FCX
        if (sad.isVal_Wrk(D_asysad.WRK_APT_VAL) ||
                (sad.isVal_Wrk(D_asysad.WRK_APT_WGT) &&
                    "FCX".equals(d.getName()))) {
            
            // Under WRK_APT_VAL this check runs for any triggering field; under WRK_APT_WGT it
            // runs only when the field is named FCX.
            DataField df = sad.ds("VGS").ds("INV").ds("AMT").de("FCX");

            // getString("0") supplies the fallback text and commas are removed before parsing, so
            // "1,250.00" becomes 1250.00; text that is still not a number makes the BigDecimal
            // constructor throw NumberFormatException.
            BigDecimal x = new BigDecimal(AWUtil.removeCommas(df.getString(
                        "0").trim()));

            DataField dfTotal = sad.ds("VGS").ds("TOT").de("FCX");

            BigDecimal y = new BigDecimal(AWUtil.removeCommas(dfTotal.getString(
                        "0").trim()));

            // Example: a declared 1250.00 against an item total of 1300 gives z = 50, reported as
            // greater by 50.0; equal values give zero and raise no error.
            BigDecimal z = y.subtract(x);

            if (z.doubleValue() > 0) {
                // Both fields receive the error, so it appears against the declared value and
                // against the total.
                setError(getList(new MessageDestination[] {
                        df, dfTotal
                    }),
                    lng("Invoice value: Total of Items is greater than declared total by") +
                    " " + z.doubleValue());
            }

            if (z.doubleValue() < 0) {
                setError(getList(new MessageDestination[] {
                        df, dfTotal
                    }),
                    lng("Invoice value: Total of Items is smaller than declared total by") +
                    " " + z.doubleValue());
            }
        }

        // Invoice total, in FCX when all currencies match, otherwise in NMU
        if (sad.isVal_Wrk(D_asysad.WRK_NAP_CPT) && ("FCX".equals(d.getName()) ||
                "COD".equals(d.getName()) || "NMU".equals(d.getName()))) {
                    
            // Stays true unless some item currency breaks the rule checked below; with no items
            // the loop never runs and the FCX comparison is used.
            boolean currenciesAllTheSame = true;
            String nat_cur_cod =
                GlobalConfigUtilities.getProperty(".AW.CurrencyCode");

            // A missing property becomes the empty string, so in that case only blank codes count
            // as national.
            if (nat_cur_cod == null) {
                nat_cur_cod = "";
            }

            KNumberedSubDataSet itm_sds = (KNumberedSubDataSet) sad.ds("ITM");

            // Items are numbered from 1 up to countDocuments inclusive.
            for (int i = 1; i <= itm_sds.countDocuments(); i++) {
                DS_Itm itm = (DS_Itm) itm_sds.at(i);

                // When the declaration invoice currency is set and is not the national one, every
                // item must carry exactly that code; otherwise every item must have a blank or
                // national code. The first item that breaks this ends the loop.
                if (!"".equals(sad.ds("VGS").ds("INV").ds("CUR").de("COD")
                                      .getString("").trim()) &&
                        !nat_cur_cod.equals(sad.ds("VGS").ds("INV").ds("CUR")
                                                   .de("COD").getString("")
                                                   .trim())) {
                    if (!sad.ds("VGS").ds("INV").ds("CUR").de("COD")
                                .getString("").trim()
                                .equals(itm.ds("VIT").ds("INV").ds("CUR")
                                           .de("COD").getString("").trim())) {
                        currenciesAllTheSame = false;

                        break;
                    }
                } else {
                    if (!"".equals(itm.ds("VIT").ds("INV").ds("CUR").de("COD")
                                          .getString("").trim()) &&
                            !nat_cur_cod.equals(itm.ds("VIT").ds("INV")
                                                       .ds("CUR").de("COD")
                                                       .getString("").trim())) {
                        currenciesAllTheSame = false;

                        break;
                    }
                }
            }

            // With matching currencies the comparison is done in foreign currency, and the error
            // is attached to the invoice amount, its currency and both totals.
            if (currenciesAllTheSame) {
                BigDecimal x = new BigDecimal(AWUtil.removeCommas(sad.ds("VGS")
                                                                     .ds("INV")
                                                                     .ds("AMT")
                                                                     .de("FCX")
                                                                     .getString("0")
                                                                     .trim()));

                BigDecimal y = new BigDecimal(AWUtil.removeCommas(sad.ds("VGS")
                                                                     .ds("TOT")
                                                                     .de("FCX")
                                                                     .getString("0")
                                                                     .trim()));

                BigDecimal z = y.subtract(x);

                if (z.doubleValue() > 0) {
                    setError(getList(new MessageDestination[] {
                            sad.ds("VGS").ds("INV").ds("AMT").de("FCX"),
                            sad.ds("VGS").ds("INV").ds("CUR").de("COD"),
                            sad.ds("VGS").ds("TOT").de("FCX"),
                            sad.ds("VGS").ds("TOT").de("NMU")
                        }),
                        lng("Invoice value: Total of Items is greater than declared total by") +
                        " " + z.doubleValue());
                }

                if (z.doubleValue() < 0) {
                    setError(getList(new MessageDestination[] {
                            sad.ds("VGS").ds("INV").ds("AMT").de("FCX"),
                            sad.ds("VGS").ds("INV").ds("CUR").de("COD"),
                            sad.ds("VGS").ds("TOT").de("FCX"),
                            sad.ds("VGS").ds("TOT").de("NMU")
                        }),
                        lng("Invoice value: Total of Items is smaller than declared total by") +
                        " " + z.doubleValue());
                }
            } else {
                // Mixed currencies fall back to national monetary units, comparing the invoice NMU
                // with the total NMU.
                DataField df = sad.ds("VGS").ds("INV").ds("AMT").de("NMU");

                DataField dfTotal = sad.ds("VGS").ds("TOT").de("NMU");

                BigDecimal x = new BigDecimal(AWUtil.removeCommas(df.getString(
                            "0").trim()));

                BigDecimal y = new BigDecimal(AWUtil.removeCommas(dfTotal.getString(
                            "0").trim()));

                BigDecimal z = y.subtract(x);

                // Here an excess of items is reported only above 0.1, so z = 0.05 passes silently,
                // while any negative difference is reported.
                if (z.doubleValue() > 0.1) {
                    DebugOutput.print("VGS.TOT.NMU = " + y.toString());
                    DebugOutput.print("VGS.INV.Alk,AMT.NMU = " + x.toString());

                    // The error targets the invoice FCX and currency fields and the NMU total, not
                    // the invoice NMU field that was compared.
                    setError(getList(new MessageDestination[] {
                            sad.ds("VGS").ds("INV").ds("AMT").de("FCX"),
                            sad.ds("VGS").ds("INV").ds("CUR").de("COD"),
                            dfTotal
                        }),
                        lng("Invoice value (in national monetary units): Total of items is greater than declared total by") +
                        " " + z.doubleValue());
                }

                if (z.doubleValue() < 0) {
                    DebugOutput.print("VGS.TOT.NMU = " + y.toString());
                    DebugOutput.print("VGS.INV.AMT.NMU = " + x.toString());

                    setError(getList(new MessageDestination[] {
                            sad.ds("VGS").ds("INV").ds("AMT").de("FCX"),
                            sad.ds("VGS").ds("INV").ds("CUR").de("COD"),
                            dfTotal
                        }),
                        lng("Invoice value (in national monetary units): Total of items is smaller than declared total by") +
                        " " + z.doubleValue());
                }
            }
        }

        // Gross mass
        if (sad.isVal_Wrk(D_asysad.WRK_APT_WGT) && "GRS".equals(d.getName())) {
            // Runs only under WRK_APT_WGT when a field named GRS triggered; declared gross mass is
            // compared with the gross mass total in the same way as the invoice check.
            DataField df = sad.ds("VGS").ds("WGT").de("GRS");

            BigDecimal x = new BigDecimal(AWUtil.removeCommas(df.getString("0")
                                                                .trim()));

            DataField dfTotal = sad.ds("VGS").ds("TOT").de("GRS");

            BigDecimal y = new BigDecimal(AWUtil.removeCommas(dfTotal.getString(
                        "0").trim()));

            BigDecimal z = y.subtract(x);

            if (z.doubleValue() > 0) {
                setError(getList(new MessageDestination[] {
                        df, dfTotal
                    }),
                    lng("Gross mass: Total of Items is greater than declared total by") +
                    " " + z.doubleValue());
            }

            if (z.doubleValue() < 0) {
                setError(getList(new MessageDestination[] {
                        df, dfTotal
                    }),
                    lng("Gross mass: Total of Items is smaller than declared total by") +
                    " " + z.doubleValue());
            }
        }
    }

    /**
     * Gets the language dependent text.
     * 
     * @param property
     *            The property to be internationalized.
     * 
     * @return The corresponding language dependent text.
     */
    private static String lng(String property) {
        // Messages are looked up in the un.asybrk resource group, using the English text as the
        // property.
        return IntlObj.createMessage("un.asybrk", property);
    }
}
