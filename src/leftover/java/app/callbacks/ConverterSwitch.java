/*
 * Maps one input value to a result through a conversion chosen at construction by kind, acting as
 * a single-argument DataProducer.
 */
package app.callbacks;

import java.util.List;

import functions.DataProducer;
import model.Item;
import yads.ja6;
import yads.r96;
import yads.v14;
import yads.zg1;
import yads.zl4;
import yads.zq3;
import yads.zq5;
import yads.zu0;

public final class ConverterSwitch implements DataProducer {
  public final int kind;

  public ConverterSwitch(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object value) {
    // Cases 1 to 7 cast value to the type their converter takes, so a mismatched value throws
    // ClassCastException. Kinds 0 to 6 pick a case, and any other kind treats value as a String.
    switch(this.kind) {
      case 0:
        return zg1.f(value);
      case 1:
        return zl4.b((r96)value);
      case 2:
        return zl4.a((r96)value);
      case 3:
        return zl4.a((ja6)value);
      case 4:
        return zl4.a((v14)value);
      case 5:
        return zq3.a((Item)value);
      case 6:
        return zq5.b((List)value);
      default:
        return zu0.a((String)value);
    }
  }
}
