/*
 * Shared constants for the historic write-off document: operation names with numeric ids, the
 * segment and field names that D_HisWriteOff builds its model from, two numeric codes and two type
 * strings.
 */
package un.broker.writeoff.historic;

public abstract interface C_HisWriteOff
{
  public static final String OP_CREATE = "Create";
  public static final String OP_VIEW = "View";
  /**
   * Find pairs with OI_FIND, whose id 5 leaves a gap after View's 2.
   */
  public static final String OP_FIN = "Find";
  public static final int OI_CREATE = 1;
  public static final int OI_VIEW = 2;
  public static final int OI_FIND = 5;

  public static final String INSTANCE_ID = "INSTANCE_ID";

  /**
   * Names may repeat across segments, e.g. NBR sits under both SAD and EXT in D_HisWriteOff.
   */
  public static final String CUO = "CUO";
  public static final String COD = "COD";
  public static final String NAM = "NAM";

  public static final String SAD = "SAD";
  public static final String AST = "AST";
  public static final String DAT = "DAT";
  public static final String NBR = "NBR";
  public static final String INS = "INS";
  public static final String ITM = "ITM";

  public static final String CTN = "CTN";

  public static final String REF = "REF";
  public static final String TYP = "TYP";
  public static final String SER = "SER";
  public static final String EXT = "EXT";
  public static final String WGT = "WGT";
  public static final String WDE = "WDE";
  public static final String IDE = "IDE";
  public static final String LNG = "LNG";

  public static final int OE_CREATE_BEFORE_COMMIT = 2024;

  public static final int REC_DAT = 8676;

  public static final String TYPE_EXIT_NOTE = "ExitNote";
  public static final String TYPE_T1 = "T1";
}
