/*
 * Builds twenty-one KeyedLambda constants, each from an int key, the matching block of
 * LoadTypeSwitchMap, and false. Twelve of them are set by inline initializers and nine by static
 * blocks. Java runs these in textual order, so lambda10 through lambda21 are created before
 * lambda1 through lambda9.
 */
package keys;

import lambdas.KeyedLambda;

public abstract class ComponentKeys {
    /**
     * Has no initializer, so the compiler requires exactly one assignment to this final field in a
     * static block below; the same holds for lambda2 through lambda9.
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

    /**
     * Runs before every static block in this class, since it appears earlier in the source.
     */
    public static final KeyedLambda lambda10 = new KeyedLambda(375745237, LoadTypeSwitchMap.block10, false);

    public static final KeyedLambda lambda11 = new KeyedLambda(828868591, LoadTypeSwitchMap.block11, false);

    public static final KeyedLambda lambda12 = new KeyedLambda(1959655216, LoadTypeSwitchMap.block12, false);

    public static final KeyedLambda lambda13 = new KeyedLambda(1557954832, LoadTypeSwitchMap.block13, false);

    public static final KeyedLambda lambda14 = new KeyedLambda(-1737749337, LoadTypeSwitchMap.block14, false);

    public static final KeyedLambda lambda15 = new KeyedLambda(843364644, LoadTypeSwitchMap.block15, false);

    public static final KeyedLambda lambda16 = new KeyedLambda(-955232085, LoadTypeSwitchMap.block16, false);

    public static final KeyedLambda lambda17 = new KeyedLambda(1414250708, LoadTypeSwitchMap.block17, false);

    public static final KeyedLambda lambda18 = new KeyedLambda(87748494, LoadTypeSwitchMap.block18, false);

    public static final KeyedLambda lambda19 = new KeyedLambda(1284396449, LoadTypeSwitchMap.block19, false);

    public static final KeyedLambda lambda20 = new KeyedLambda(-946352889, LoadTypeSwitchMap.block20, false);

    public static final KeyedLambda lambda21 = new KeyedLambda(-1478371100, LoadTypeSwitchMap.block21, false);

    static {
        // Reading LoadTypeSwitchMap.block1 starts initialization of LoadTypeSwitchMap if it has
        // not run yet, so that class is ready before this constructor call.
        lambda1 = new KeyedLambda(359038158, LoadTypeSwitchMap.block1, false);
    }
    static {
        lambda2 = new KeyedLambda(-79716805, LoadTypeSwitchMap.block2, false);
    }
    static {
        lambda3 = new KeyedLambda(-656260867, LoadTypeSwitchMap.block3, false);
    }
    static {
        lambda4 = new KeyedLambda(1847464025, LoadTypeSwitchMap.block4, false);
    }
    static {
        lambda5 = new KeyedLambda(-983220592, LoadTypeSwitchMap.block5, false);
    }
    static {
        lambda6 = new KeyedLambda(147566033, LoadTypeSwitchMap.block6, false);
    }
    static {
        lambda7 = new KeyedLambda(1278352658, LoadTypeSwitchMap.block7, false);
    }
    static {
        lambda8 = new KeyedLambda(-1885828013, LoadTypeSwitchMap.block8, false);
    }
    static {
        // The last assignment to run, which leaves every field of this class set.
        lambda9 = new KeyedLambda(-755041388, LoadTypeSwitchMap.block9, false);
    }
}
