/*
 * Builds the HisWriteOff document's data model: key segment IDE, then items and segments on the
 * document itself.
 */
package un.broker.writeoff.historic;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;

public class D_HisWriteOff extends KDocument implements C_HisWriteOff
{
  public D_HisWriteOff()
  {
    super("HisWriteOff");
  }

  public void define_DataModel()
  {
    DataSet keys = getKeys();
    DataSet segment = keys.seg("IDE");
    segment.add("TYP");
    segment.add("REF");
    segment.add("INS");

    add("WDE");

    // segment is reassigned, so each following add lands in the most recently opened segment; NBR,
    // DAT, INS and ITM belong to SAD.
    segment = seg("CUO");
    segment.add("COD");
    segment.add("NAM");

    segment = seg("SAD");
    segment.add("SER");

    segment.add("NBR");
    segment.add("DAT").setDateType();
    segment.add("INS");
    segment.add("ITM");

    segment = seg("EXT");
    segment.add("NBR");
    segment.add("WGT");
    segment.add("CTN");

    add("LNG");
  }
}
