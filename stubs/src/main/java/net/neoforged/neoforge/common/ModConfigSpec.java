// Stand-in for NeoForge's ModConfigSpec: commented boolean entries kept in a TOML file (through
// night-config, as NeoForge does), loaded at start and written by save().
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class ModConfigSpec {
    private final List<BooleanValue> values;
    private CommentedFileConfig file;

    private ModConfigSpec(List<BooleanValue> values) {
        this.values = values;
    }

    /** Reads the file, or creates it with the defaults when it is absent. */
    public void load(Path path) {
        file = CommentedFileConfig.builder(path).sync().build();
        file.load();
        for (BooleanValue value : values) {
            Object stored = file.get(value.path);
            value.value = stored instanceof Boolean flag ? flag : value.defaultValue;
        }
        save();
    }

    public void save() {
        if (file == null) {
            return;
        }
        for (BooleanValue value : values) {
            file.set(value.path, value.value);
            file.setComment(value.path, value.comment);
        }
        file.save();
    }

    public static final class Builder {
        private final List<BooleanValue> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue, comment);
            values.add(value);
            comment = "";
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static final class BooleanValue {
        private final String path;
        private final boolean defaultValue;
        private final String comment;
        private boolean value;

        private BooleanValue(String path, boolean defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.value = defaultValue;
        }

        /**
         * Before load() this stub returns the default, whereas NeoForge's get() throws while the
         * config is not loaded.
         */
        public Boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
