/*
 * Forwards the captured mv1 and i05 with the incoming value to rg2.a, narrowing the value to hd3
 * for selector 0 and to yg2 for any other selector.
 */
package app.callbacks;

import functions.DataProducer;
import yads.hd3;
import yads.i05;
import yads.mv1;
import yads.rg2;
import yads.yg2;

public final class RgSwitchFunction implements DataProducer {
    public final int selector;
    public final mv1 target;
    public final i05 argument;

    public RgSwitchFunction(mv1 target, i05 argument, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object data) {
        switch (selector) {
            case 0: {
                i05 argumentValue = argument;
                return rg2.a(target, argumentValue, (hd3) data);
            }
            default: {
                i05 argumentValue = argument;
                // Both branches call rg2.a; the cast alone selects which overload runs.
                return rg2.a(target, argumentValue, (yg2) data);
            }
        }
    }
}
