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
    // TYP, REF and INS form the key segment IDE.
    DataSet kyo = getKeys();
    DataSet sgc = kyo.seg("IDE");
    sgc.add("TYP");
    sgc.add("REF");
    sgc.add("INS");

    add("WDE");

    sgc = seg("CUO");
    sgc.add("COD");
    sgc.add("NAM");

    sgc = seg("SAD");
    sgc.add("SER");

    // Still within SAD; DAT alone is marked as a date.
    sgc.add("NBR");
    sgc.add("DAT").setDateType();
    sgc.add("INS");
    sgc.add("ITM");

    sgc = seg("EXT");
    sgc.add("NBR");
    sgc.add("WGT");
    sgc.add("CTN");

    add("LNG");
  }
}
