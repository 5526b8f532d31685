/*
 * Applies eq2.a, with a float fixed at construction, to each value; the value must be an iw4.
 */
package app.callbacks;

import yads.eq2;
import yads.iw4;
import yads.tt3;

public final class FloatConsumer implements tt3 {
  public final float value;

  public FloatConsumer(float value) {
    this.value = value;
  }

  @Override
  public final void invoke(Object target) {
    eq2.a(this.value, (iw4)target);
  }
}
