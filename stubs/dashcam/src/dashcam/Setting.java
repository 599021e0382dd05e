// Stand-in for the dashcam device: one of its settings (a value that a set changes and the next get reads).
package dashcam;

import java.util.Arrays;
import java.util.List;

/**
 * cmd: the family's command number (0 if none); group: its menu topic; key: its protocol name;
 * options: the allowed values (empty: any text); toggle: an on/off switch.
 */
final class Setting {
    final int cmd;
    final String group;
    final String name;
    final String key;
    final List<String> options;
    final boolean toggle;
    final String initial;
    String value;

    Setting(int cmd, String group, String name, String key, String options, String initial) {
        this.cmd = cmd;
        this.group = group;
        this.name = name;
        this.key = key;
        this.options = options.isEmpty() ? List.of() : Arrays.asList(options.split(","));
        this.toggle = this.options.size() == 2 && (this.options.contains("ON") || this.options.contains("1"));
        this.initial = initial;
        this.value = initial;
    }

    /** The option as the camera spells it, or null when v is not one of them (any text if there are none). */
    String match(String v) {
        if (v == null) {
            return null;
        }
        if (options.isEmpty()) {
            return v;
        }
        for (String o : options) {
            if (o.equalsIgnoreCase(v.trim())) {
                return o;
            }
        }
        return null;
    }

    int index() {
        return options.indexOf(value);
    }

    static Setting byCmd(List<Setting> list, int cmd) {
        for (Setting s : list) {
            if (s.cmd == cmd) {
                return s;
            }
        }
        return null;
    }

    static Setting byKey(List<Setting> list, String key) {
        for (Setting s : list) {
            if (s.key.equalsIgnoreCase(key)) {
                return s;
            }
        }
        return null;
    }

    static void reset(List<Setting> list) {
        list.forEach(s -> s.value = s.initial);
    }
}
