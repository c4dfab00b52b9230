/*
 * Mirrors the twenty-one KeyedLambda constants of ComponentKeys under the same names. Each static
 * block copies one field, so each field here points to the very instance held in ComponentKeys and
 * no new KeyedLambda is built. The first read of any field here starts initialization of this
 * class, which runs all twenty-one copies.
 */
package keys;

import lambdas.KeyedLambda;

public abstract class ComponentKeyRefs {
    /**
     * Ends up as the same object as ComponentKeys.lambda1; the other numbered fields pair up the
     * same way.
     */
    public static final KeyedLambda lambda1;

    public static final KeyedLambda lambda2;

    public static final KeyedLambda lambda3;

    public static final KeyedLambda lambda4;

    public static final KeyedLambda lambda5;

    public static final KeyedLambda lambda6;

    public static final KeyedLambda lambda7;

    public static final KeyedLambda lambda8;

    public static final KeyedLambda lambda9;

    public static final KeyedLambda lambda10;

    public static final KeyedLambda lambda11;

    public static final KeyedLambda lambda12;

    public static final KeyedLambda lambda13;

    public static final KeyedLambda lambda14;

    public static final KeyedLambda lambda15;

    public static final KeyedLambda lambda16;

    public static final KeyedLambda lambda17;

    public static final KeyedLambda lambda18;

    public static final KeyedLambda lambda19;

    public static final KeyedLambda lambda20;

    public static final KeyedLambda lambda21;

    static {
        // Reading ComponentKeys.lambda1 first runs the full initialization of ComponentKeys, so
        // all its fields are set before this copy is taken.
        lambda1 = ComponentKeys.lambda1;
    }
    static {
        lambda2 = ComponentKeys.lambda2;
    }
    static {
        lambda3 = ComponentKeys.lambda3;
    }
    static {
        lambda4 = ComponentKeys.lambda4;
    }
    static {
        lambda5 = ComponentKeys.lambda5;
    }
    static {
        lambda6 = ComponentKeys.lambda6;
    }
    static {
        lambda7 = ComponentKeys.lambda7;
    }
    static {
        lambda8 = ComponentKeys.lambda8;
    }
    static {
        lambda9 = ComponentKeys.lambda9;
    }
    static {
        lambda10 = ComponentKeys.lambda10;
    }
    static {
        lambda11 = ComponentKeys.lambda11;
    }
    static {
        lambda12 = ComponentKeys.lambda12;
    }
    static {
        lambda13 = ComponentKeys.lambda13;
    }
    static {
        lambda14 = ComponentKeys.lambda14;
    }
    static {
        lambda15 = ComponentKeys.lambda15;
    }
    static {
        lambda16 = ComponentKeys.lambda16;
    }
    static {
        lambda17 = ComponentKeys.lambda17;
    }
    static {
        lambda18 = ComponentKeys.lambda18;
    }
    static {
        lambda19 = ComponentKeys.lambda19;
    }
    static {
        lambda20 = ComponentKeys.lambda20;
    }
    static {
        // Static blocks run in textual order, so lambda21 is the last field set here.
        lambda21 = ComponentKeys.lambda21;
    }
}
