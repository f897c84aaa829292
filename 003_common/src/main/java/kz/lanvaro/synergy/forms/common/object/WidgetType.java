package kz.lanvaro.synergy.forms.common.object;

/**
 * Component types of a form definition. Constant names are the raw JSON type strings, since they
 * are resolved with valueOf.
 */
public enum WidgetType {
    label(false),
    textarea(true),
    table(true),
    image(false),
    htd(true),
    signlist(false),
    resolutionlist(false),
    /**
     * A table with appendRows; JsonUtil.getProperties gives dynamic tables this type.
     */
    appendable_table(true);

    private final boolean input;

    WidgetType(boolean input) {
        this.input = input;
    }

    /**
     * True for components that hold a value the user enters.
     */
    public boolean isInput() {
        return input;
    }

    /**
     * True exactly when valueOf(name) would succeed; null gives false.
     */
    public static boolean contains(String name) {
        for (WidgetType type : values()) {
            if (type.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The type of the property, or null when the property or its type is unknown.
     */
    public static WidgetType getFromProperty(ASFProperty property) {
        if (property == null || !contains(property.getType())) {
            return null;
        }
        return valueOf(property.getType());
    }
}
