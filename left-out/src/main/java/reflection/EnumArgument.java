package reflection;

import javamodel.ArgumentElement;

import names.Identifier;

/**
 * Argument element whose value is an enum constant, paired with its name.
 */
public final class EnumArgument extends AbstractArgument implements ArgumentElement {
    /**
     * Raw Enum type, so a constant of any enum type fits.
     */
    public final Enum value;

    public EnumArgument(Identifier name, Enum value) {
        super(name);
        this.value = value;
    }
}
