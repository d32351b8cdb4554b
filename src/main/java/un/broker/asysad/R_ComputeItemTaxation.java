/*
 * Declares only a constructor over a declaration and one item.
 */
package un.broker.asysad;

public class R_ComputeItemTaxation {

  public R_ComputeItemTaxation(D_asysad sad, DS_Itm itm) {
  }
}
