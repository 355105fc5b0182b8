// Stand-in for Minecraft's FeatureFlagSet: the set of enabled feature names.
package net.minecraft;

import java.util.Set;

public record class_7699(Set<String> enabled) {
    public static final class_7699 VANILLA = new class_7699(Set.of("vanilla"));
}
