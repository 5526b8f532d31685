/*
 * Turns one input object into a parsed result by calling one of nineteen parser classes. The kind
 * fixed at construction picks both the parser and the type the input is cast to, so one
 * DataProducer type can stand for every parse step.
 */
package app.callbacks;

import app.functions.DataProducer;
import app.models.Model;

import yads.Node;
import yads.ParserA;
import yads.ParserB;
import yads.ParserC;
import yads.ParserD;
import yads.ParserE;
import yads.ParserF;
import yads.ParserG;
import yads.ParserH;
import yads.ParserI;
import yads.ParserJ;
import yads.ParserK;
import yads.ParserL;
import yads.ParserM;
import yads.ParserN;
import yads.ParserO;
import yads.ParserP;
import yads.ParserQ;
import yads.ParserR;
import yads.ParserS;
import yads.Token;

/** Passes the input to one of the parsers; kind selects which. */
public final class ObjectDispatch implements DataProducer {
    /**
     * Valid cases run 0 to 28. Any other value, negatives included, falls to ParserS.
     */
    public final int kind;

    public ObjectDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        // Kinds 0, 7, 9, 11, 14–16, 24–26 and the default cast the input to String. Kinds 10 and
        // 27 cast to Node, 12 to Model and 13 to Token, and the rest pass the raw Object. ParserB
        // covers kinds 1–6 through parseA–parseF, and ParserM covers 17–23 through parseA–parseG.
        // Example: kind 10 given a String throws ClassCastException before any parser runs.
        switch (this.kind) {
            case 0: return ParserA.parse((String) input);
            case 1: return ParserB.parseA(input);
            case 2: return ParserB.parseB(input);
            case 3: return ParserB.parseC(input);
            case 4: return ParserB.parseD(input);
            case 5: return ParserB.parseE(input);
            case 6: return ParserB.parseF(input);
            case 7: return ParserC.parse((String) input);
            case 8: return ParserD.parse(input);
            case 9: return ParserE.parse((String) input);
            case 10: return ParserF.parse((Node) input);
            case 11: return ParserG.parse((String) input);
            case 12: return ParserH.parse((Model) input);
            case 13: return ParserI.parse((Token) input);
            case 14: return ParserJ.parse((String) input);
            case 15: return ParserK.parse((String) input);
            case 16: return ParserL.parse((String) input);
            case 17: return ParserM.parseA(input);
            case 18: return ParserM.parseB(input);
            case 19: return ParserM.parseC(input);
            case 20: return ParserM.parseD(input);
            case 21: return ParserM.parseE(input);
            case 22: return ParserM.parseF(input);
            case 23: return ParserM.parseG(input);
            case 24: return ParserN.parse((String) input);
            case 25: return ParserO.parse((String) input);
            case 26: return ParserP.parse((String) input);
            case 27: return ParserQ.parse((Node) input);
            case 28: return ParserR.parse(input);
            default: return ParserS.parse((String) input);
        }
    }
}
