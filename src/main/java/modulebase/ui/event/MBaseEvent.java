package modulebase.ui.event;

/**
 * An EventBus event addressed to some screens: cls, or the classes given to setClsName. A
 * receiver checks toCompareTag before it acts.
 */
public class MBaseEvent {
    public Class<?> cls;
    private String[] clsNames;

    /**
     * Adds the classes to the addressees; a second call adds to the first.
     */
    public void setClsName(Class<?>... classes) {
        String[] names = new String[classes.length];
        for (int i = 0; i < classes.length; i++) {
            names[i] = classes[i].getName();
        }
        setClsName(names);
    }

    public void setClsName(String... names) {
        if (clsNames == null) {
            clsNames = names;
            return;
        }
        String[] all = new String[clsNames.length + names.length];
        System.arraycopy(clsNames, 0, all, 0, clsNames.length);
        System.arraycopy(names, 0, all, clsNames.length, names.length);
        clsNames = all;
    }

    /**
     * obj is the receiver or its class name; a class matches by its full or its simple name.
     */
    public boolean toCompareTag(Object obj) {
        String name = obj instanceof String ? (String) obj : obj.getClass().getName();
        String simple = name.substring(name.lastIndexOf('.') + 1);
        if (cls != null && cls.getName().equals(name)) {
            return true;
        }
        if (clsNames == null) {
            return false;
        }
        for (String clsName : clsNames) {
            if (name.equals(clsName) || simple.equals(clsName)) {
                return true;
            }
        }
        return false;
    }
}
