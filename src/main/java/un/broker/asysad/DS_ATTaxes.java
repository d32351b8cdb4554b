package un.broker.asysad;

/**
 * One tax line of the declaration-level list ATX. Nothing reads it yet; it has the shape of the
 * global tax lines (DS_Gtx).
 */
public class DS_ATTaxes extends DS_Gtx {
}
