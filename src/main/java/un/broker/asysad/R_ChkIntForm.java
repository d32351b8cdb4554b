/*
 * Decides whether the SIR/INT form is shown and announces the result by firing event 2053 with a
 * Boolean on the document. Four comma-separated configuration lists are read: two procedure lists,
 * declarants excluded from the form, and declarants whose STP transport reference hides it. Every
 * item is scanned. One matching procedure makes the form visible, while an excluded declarant or
 * an STP item hides it regardless.
 */
package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.globalConfig.util.GlobalConfigUtilities;

public class R_ChkIntForm extends Rule {
	
	private static R_ChkIntForm sharedInstance=null;
	private R_ChkIntForm() {
		
	}
	public final static R_ChkIntForm sharedInstance() {
		if (null == sharedInstance) {
			sharedInstance = new R_ChkIntForm();
		}
		return sharedInstance;
	}

	@Override
	public void apply(KernelEvent e) {
	
	        DataField d=e.getDataField();
	    	D_asysad sad=(D_asysad)d.getDocument();
	    	
	    	int countA=0,countB=0;
	    	boolean visible=true;
	        KNumberedSubDataSet itm_sds=(KNumberedSubDataSet)sad.ds("ITM");
	        KNumberedSubDocument itm=null;
	        boolean ti=false;
	        int total=0;
	        boolean sir=false,procOut=false;
                String procPrvDocOut_ = GlobalConfigUtilities.getProperty(".asysad.ListPrvDocOut");
                String procATTOut_ = GlobalConfigUtilities.getProperty(".asysad.ListATTOut");
                String exclDeclarants_ = GlobalConfigUtilities.getProperty(".asysad.ListDeclarantNoPrvDoc");
		String declarantsUsedSTP_ = GlobalConfigUtilities.getProperty(".asysad.ListDeclarantUsedSTP");
		
                String procPrvDocOut[] = null;
                String procATTOut[] = null;
                String exclDeclarants[] = null;
		String declarantsUsedSTP[] = null;

                // A missing or empty list, or one shorter than four characters, falls back to the
                // single entry "xxxx", which compares as "xx" below. The same rule holds for all
                // four lists.
                if (procPrvDocOut_ != null && !"".equals(procPrvDocOut_) && procPrvDocOut_.length() >= 4) {
                    procPrvDocOut = procPrvDocOut_.split(",");
                } else {
                    procPrvDocOut = new String[] {"xxxx"};
                }

                if (procATTOut_ != null && !"".equals(procATTOut_) && procATTOut_.length() >= 4) {
                    procATTOut = procATTOut_.split(",");
                } else {
                    procATTOut = new String[] {"xxxx"};
                }
                
                if (exclDeclarants_ != null && !"".equals(exclDeclarants_) && exclDeclarants_.length() >= 4) {
                    exclDeclarants = exclDeclarants_.split(",");
                } else {
                    exclDeclarants = new String[] {"xxxx"};
                }

		if (declarantsUsedSTP_ != null && !"".equals(declarantsUsedSTP_) && declarantsUsedSTP_.length() >= 4) {
			declarantsUsedSTP = declarantsUsedSTP_.split(",");
		} else {
			declarantsUsedSTP = new String[] {"xxxx"};
		}
                
					boolean stp=false;
					
					// Items are numbered from 1, so index i reads row i + 1. The flags only ever
					// move from false to true, so one matching item decides for the whole
					// declaration.
					for(int i=0;i<itm_sds.countDocuments();i++){
						itm=itm_sds.at(i+1);
		                
                                        String proc = itm.ds("normal").ds("TAR").ds("PRC").de("EXT").getString("");
                                        // A four-character procedure is cut to its last two
                                        // characters, for example "4071" to "71"; procedures of
                                        // other lengths are compared whole.
                                        if (proc.length() == 4) {
                                            proc = proc.substring(2, 4);
                                        }

                                        // Compare the last two digits of the procedure with the configured lists
                                        for (int p = 0; p < procPrvDocOut.length; p++) {
                                            // Each configured entry is also cut to characters 2
                                            // and 3, so the list "4000,4071" matches procedures
                                            // ending in "00" or "71". An entry shorter than four
                                            // characters cannot be cut this way.
                                            if (proc.equals(procPrvDocOut[p].substring(2, 4))) {
                                                procOut = true;
                      				}
                                        }

                                        for (int p = 0; p < procATTOut.length; p++) {
                                            if (proc.equals(procATTOut[p].substring(2, 4))) {
                                                procOut = true;
                      				}
                                        }
                                        
                                        // Exclude the SIR/INT form checker for the configured declarants
                                        for (int p = 0; p < exclDeclarants.length; p++) {
						// The declarant code is the same for every item, so this check gives the
						// same answer on each pass.
						if (sad.ds("DEC").de("COD").getString("").equals(exclDeclarants[p])) {
							sir = true;
						}
					}
		
					String tpt = itm.ds("normal").ds("LNK").de("TPT").getString("");
					// stp is set only when the declarant is in the STP list and this item's
					// LNK.TPT is exactly "STP".
					for (int p = 0 ; p < declarantsUsedSTP.length ; p++) {
						if (sad.ds("DEC").de("COD").getString("").equals(declarantsUsedSTP[p])) {
							if ("STP".equals(tpt)) {
								stp = true;
							}
						}
					}
				}
            
		// Without a matching procedure the form is hidden, and an excluded declarant or an STP
		// item hides it even when a procedure matched.
		if (!procOut) {
			visible=false;
		}
		
		if (sir) {
			visible=false;
			sad.fire(new KernelEvent(new Boolean(visible), 2053));
			return;
		}
		
		if(stp){
			visible=false;
			sad.fire(new KernelEvent(new Boolean(visible), 2053));
			return;
		}

		// This is reached only when neither sir nor stp is set, so the fired value equals procOut.
		sad.fire(new KernelEvent(new Boolean(visible), 2053));
	}

}
