package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class FieldProperty extends BaseProperty implements PropertyResolver, Resolvable {

    public static final String TYPE_NAME               = StringFog.decrypt("", "");

    public static final String METHOD_GET_VALUE        = StringFog.decrypt("", "");
    public static final String METHOD_SET_VALUE        = StringFog.decrypt("", "");
    public static final String METHOD_HAS_FIELD        = StringFog.decrypt("", "");
    public static final String METHOD_GET_FIELD        = StringFog.decrypt("", "");
    public static final String METHOD_HAS_COLLECTION   = StringFog.decrypt("", "");
    public static final String METHOD_GET_COLLECTION   = StringFog.decrypt("", "");
    public static final String METHOD_HAS_MAP          = StringFog.decrypt("", "");
    public static final String METHOD_GET_MAP          = StringFog.decrypt("", "");
    public static final String METHOD_GET_PARENT       = StringFog.decrypt("", "");
    public static final String METHOD_GET_TARGET       = StringFog.decrypt("", "");

    public final Object target;
    public final PropertyResolver parent;

    public Field field;
    public Collection collection;
    public Map map;

    public FieldProperty(Field field, Object target, PropertyResolver parent) {
        this.field = field;
        this.target = target;
        this.parent = parent;
    }

    public FieldProperty(Collection collection, Object target, PropertyResolver parent) {
        this.collection = collection;
        this.target = target;
        this.parent = parent;
    }

    public FieldProperty(Map map, Object target, PropertyResolver parent) {
        this.map = map;
        this.target = target;
        this.parent = parent;
    }

    public final Object getValue() {
        if (field != null) {
            try {
                return field.get(target);
            }
            catch (Exception ignored) {
            }
        }
        else if (collection != null) {
            return target;
        }
        else if (map != null) {
            return target;
        }
        return null;
    }

    @Override
    public final Object invokeMember(JsBridge bridge, String name, ArrayList arglist,
                               BridgeCallback fun, ScriptHost host)
    {
        try {
            if (name.equals(METHOD_GET_VALUE)) {
                return getValue();
            }
            else if (name.equals(METHOD_SET_VALUE)) {
                Object value = getArg(arglist, 0, Object.class);
                if (field != null) {
                    try {
                        field.set(target, value);
                    }
                    catch (Exception ignored) {
                    }
                }
                return null;
            }
            else if (name.equals(METHOD_GET_TARGET)) {
                return target;
            }
            else if (name.equals(METHOD_GET_PARENT)) {
                return parent;
            }
            else if (name.equals(METHOD_HAS_FIELD)) {
                return field != null;
            }
            else if (name.equals(METHOD_GET_FIELD)) {
                return field;
            }
            else if (name.equals(METHOD_HAS_COLLECTION)) {
                return collection != null;
            }
            else if (name.equals(METHOD_GET_COLLECTION)) {
                return collection;
            }
            else if (name.equals(METHOD_HAS_MAP)) {
                return map != null;
            }
            else if (name.equals(METHOD_GET_MAP)) {
                return map;
            }
            else {
                new MissingMemberError(bridge, host, TYPE_NAME, name).report(bridge.getName());
            }
        }
        catch (Exception e) {
            // Failures while resolving a member are reported and yield null.
            ErrorReporter.report(bridge.getName(),
                    MessageFormatter.format("", "",
                    BuilderUtils.append("",
                    "", new StringBuilder(), name)), e, null);
        }
        return null;
    }
}
