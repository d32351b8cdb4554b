/*
 * Clears the event field's DOCUMENT_ALWAYS_VERIFY messages through a single shared instance. That
 * instance is created lazily by `sharedInstance()`, and the private constructor blocks other
 * instances.
 */
package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

public class R_CleanManifestField extends Rule
{
  private static R_CleanManifestField sharedInstance = null;

  private R_CleanManifestField()
  {
  }

  /**
   * Creates the shared rule on first call and returns it afterwards.
   */
  public static final R_CleanManifestField sharedInstance()
  {
    if (null == R_CleanManifestField.sharedInstance) {
      R_CleanManifestField.sharedInstance = new R_CleanManifestField();
    }
    return R_CleanManifestField.sharedInstance;
  }

  public void apply(KernelEvent e)
  {
    DataField df = e.getDataField();
    df.clearMessages(KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
  }
}
