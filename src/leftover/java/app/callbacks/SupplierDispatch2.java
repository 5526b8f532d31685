/*
 * Supplies a value derived from an int fixed at construction, through one of two Numbers calls.
 */
package app.callbacks;

import yads.Numbers;
import yads.ValueFactory;

public final class SupplierDispatch2 implements ValueFactory {
    public final int kind;
    public final int value;

    public SupplierDispatch2(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            // Kind 0 returns Numbers.first(value) and any other kind Numbers.second(value). Every
            // get() call passes the same int.
            case 0: return Numbers.first(this.value);
            default: return Numbers.second(this.value);
        }
    }
}
