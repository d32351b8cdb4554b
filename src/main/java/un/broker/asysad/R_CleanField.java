/*
 * Clears the event field's DOCUMENT_ALWAYS_VERIFY messages, such as the tariff mismatch error
 * raised by `R_ChkVehForm`.
 */
package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

public class R_CleanField extends Rule
{
  public void apply(KernelEvent e)
  {
    DataField df = e.getDataField();

    df.clearMessages(KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
  }
}
