/*
 * Sums the items matching a wanted stack across container block entities in a cube around a
 * center, skipping one excluded container, and returns that total with the closest position
 * holding any. The cube is walked position by position, and only three block-entity types that are
 * also containers are counted.
 */
package com.velvoto.craftfromhere.nearby;

import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2627;
import net.minecraft.class_3218;
import net.minecraft.class_3719;

/** Counts an item across chests, barrels and shulker boxes near a position. */
public final class NearbyMaterialScanner {
    /**
     * nearest stays empty when no counted container holds a match.
     */
    public record ScanResult(int total, Optional<class_2338> nearest) {
        public static final ScanResult EMPTY = new ScanResult(0, Optional.empty());
    }

    private NearbyMaterialScanner() {}

    /** Counts matching items in nearby chests, barrels and shulker boxes other than {@code excluded},
     *  and reports the nearest one holding any. */
    public static ScanResult count(class_3218 level, class_2338 stationCenter, int range,
                                   class_1799 wanted, class_1263 excluded) {
        // An empty wanted stack or a non-positive range returns EMPTY without scanning.
        if (wanted.method_7960() || range <= 0) return ScanResult.EMPTY;

        int total = 0;
        class_2338 nearest = null;
        double nearestDist = Double.MAX_VALUE;
        // The cube is 2*range+1 blocks per side, so range 2 visits 125 positions.
        class_2338 min = stationCenter.method_10069(-range, -range, -range);
        class_2338 max = stationCenter.method_10069(range, range, range);
        for (class_2338 pos : class_2338.method_10097(min, max)) {
            if (!level.method_22340(pos)) continue;
            class_2586 be = level.method_8321(pos);
            if (!(be instanceof class_2595) && !(be instanceof class_3719) && !(be instanceof class_2627)) continue;
            // Exclusion compares by identity, so only that exact container object is skipped.
            if (!(be instanceof class_1263 c) || c == excluded) continue;
            int count = 0;
            for (int i = 0; i < c.method_5439(); i++) {
                class_1799 st = c.method_5438(i);
                if (class_1799.method_31577(st, wanted)) count += st.method_7947();
            }
            if (count > 0) {
                total += count;
                // Squared distance is enough for comparing, and the strict less-than keeps the
                // first position visited on ties.
                double d = pos.method_10262(stationCenter);
                if (d < nearestDist) {
                    nearestDist = d;
                    nearest = pos.method_10062();
                }
            }
        }
        return new ScanResult(total, Optional.ofNullable(nearest));
    }
}
