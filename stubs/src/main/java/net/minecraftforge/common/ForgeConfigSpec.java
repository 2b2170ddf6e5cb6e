package net.minecraftforge.common;

/** Stand-in for Forge's ForgeConfigSpec: values with their defaults, which a test may set. */
public class ForgeConfigSpec {
    public static class Builder {
        /**
         * Comments and paths are dropped, and build gives a spec that holds none of the values.
         */
        public Builder comment(String... comment) { return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(defaultValue);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(defaultValue, min, max);
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T value) {
            this.value = value;
        }

        /**
         * Gives the default at once, where Forge throws until the config is loaded.
         */
        public T get() { return value; }

        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean value) {
            super(value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(int value, int min, int max) {
            super(value);
            this.min = min;
            this.max = max;
        }

        /** A value out of range is refused, as Forge's config correction would. */
        @Override
        public void set(Integer value) {
            if (value < min || value > max) throw new IllegalArgumentException(value + " not in " + min + ".." + max);
            super.set(value);
        }
    }
}
