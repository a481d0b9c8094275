package sigma.evicted.module;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sigma.evicted.Evicted;
import sigma.evicted.config.Serializable;
import sigma.evicted.property.Property;
import sigma.evicted.property.impl.EnumProperty;
import sigma.evicted.utils.Util;

/**
 * Base of every module: label, category and key come from its @ModuleInfo. An enabled module is
 * subscribed to the client's event bus, so its @EventLink listeners run only while it is on.
 */
public class Module implements Toggleable, Serializable, Util {
    private final String label;
    private final ModuleCategory category;
    private final List<Property<?>> elements = new ArrayList<>();
    private int key;
    private boolean enabled;
    private boolean hidden;

    public Module() {
        ModuleInfo info = getClass().getAnnotation(ModuleInfo.class);
        this.label = info.label();
        this.category = info.category();
        this.key = info.key();
    }

    public String getLabel() {
        return label;
    }

    public ModuleCategory getCategory() {
        return category;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) {
            Evicted.getInstance().getEventBus().subscribe(this);
            onEnable();
        } else {
            Evicted.getInstance().getEventBus().unsubscribe(this);
            onDisable();
        }
    }

    @Override
    public void toggle() {
        setEnabled(!enabled);
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /**
     * Collects the module's Property fields, in declaration order, as its settings.
     */
    public void reflectProperties() {
        for (Field field : getClass().getDeclaredFields()) {
            if (!Property.class.isAssignableFrom(field.getType())) continue;
            try {
                field.setAccessible(true);
                Property<?> property = (Property<?>) field.get(this);
                if (property != null && !elements.contains(property)) elements.add(property);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void resetPropertyValues() {
        elements.forEach(Property::reset);
    }

    public List<Property<?>> getElements() {
        return elements;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(JsonObject data) {
        if (data.has("key")) setKey(data.get("key").getAsInt());
        if (data.has("hidden")) setHidden(data.get("hidden").getAsBoolean());
        if (data.has("enabled")) setEnabled(data.get("enabled").getAsBoolean());
        for (Property property : elements) {
            JsonElement value = data.get(property.getLabel());
            if (value == null) continue;
            if (property instanceof EnumProperty) {
                EnumProperty enumProperty = (EnumProperty) property;
                enumProperty.setValue(Enum.valueOf(((Enum) enumProperty.getValue()).getDeclaringClass(), value.getAsString()));
            } else if (property.getType() == Boolean.class) {
                property.setValue(value.getAsBoolean());
            } else if (property.getType() == Double.class) {
                property.setValue(value.getAsDouble());
            } else if (property.getType() == Integer.class) {
                property.setValue(value.getAsInt());
            }
        }
    }

    @Override
    public JsonObject save() {
        JsonObject data = new JsonObject();
        data.addProperty("enabled", enabled);
        data.addProperty("key", key);
        data.addProperty("hidden", hidden);
        for (Property<?> property : elements) {
            Object value = property.getValue();
            if (value instanceof Number) data.addProperty(property.getLabel(), (Number) value);
            else if (value instanceof Boolean) data.addProperty(property.getLabel(), (Boolean) value);
            else if (value instanceof Enum) data.addProperty(property.getLabel(), ((Enum<?>) value).name());
        }
        return data;
    }
}
