package un.broker.asysad;

/**
 * Constants of the declaration document (D_asysad and its item DS_Itm).
 */
public interface C_asysad {

	/**
	 * Header fields that carry manifest and bill of lading errors. D_asysad attaches
	 * R_CleanManifestField to each of them on DATA_CHANGED, so every path must name a field
	 * (not a segment) of D_asysad.define_DataModel.
	 */
	String[] removeManifestErrorOnGsg = {"IDE.MAN",
	                                     "IDE.CUO.COD",
	                                     "IDE.TYP.SAD",
	                                     "IDE.TYP.PRC",
	                                     "TPT.LOC",
	                                     "TPT.CTF",
	                                     "PTY.NBR.PCK"
	                                    };

	/**
	 * Item fields that carry manifest and bill of lading errors. DS_Itm attaches
	 * R_CleanManifestField to each of them on DATA_CHANGED, so every path must name a field
	 * (not a segment) of DS_Itm.define_DataModel.
	 */
	String[] removeManifestErrorOnItem = {"LNK.TPT",
	                                      "LNK.SLN",
	                                      "PCK.NBR",
	                                      "PCK.TYP.COD",
	                                      "VIT.WGT.GRS",
	                                      "GDS.CTN.CT1",
	                                      "GDS.CTN.CT2",
	                                      "GDS.CTN.CT3",
	                                      "GDS.CTN.CT4"
	                                     };
}
