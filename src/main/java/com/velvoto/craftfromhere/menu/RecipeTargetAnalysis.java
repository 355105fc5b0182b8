/*
 * Works out, for a crafting recipe and a wanted output count, how many crafts are needed and which
 * materials are missing from a list of available stacks. analyze totals the stacks per item and
 * builds a flow network from those items to the recipe's non-empty ingredient slots. Each item
 * only feeds slots it matches, and each slot needs craftsRequired units. Max flow then keeps a
 * single item from being counted toward two slots at once. Each slot's shortfall is charged to the
 * item that supplied it most, or to the ingredient's first option, and shortfalls for the same
 * item are summed.
 */
package com.velvoto.craftfromhere.menu;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_3955;
import net.minecraft.class_8786;

/**
 * ingredientDetailsAvailable is false for the empty result and for recipes with no non-empty
 * ingredients; missing is empty in both cases.
 */
public record RecipeTargetAnalysis(
        class_1799 output,
        int targetOutput,
        int craftsRequired,
        int craftableOperations,
        int craftableOutput,
        boolean ingredientDetailsAvailable,
        List<MissingMaterial> missing) {
    public static RecipeTargetAnalysis empty() {
        return new RecipeTargetAnalysis(
                class_1799.field_8037,
                0,
                0,
                0,
                0,
                false,
                List.of());
    }

    public boolean hasTarget() {
        return !this.output.method_7960() && this.targetOutput > 0;
    }

    /**
     * A recipe with no countable ingredients is never ready, because its details are unavailable.
     */
    public boolean targetReady() {
        return this.hasTarget() && this.ingredientDetailsAvailable && this.missing.isEmpty();
    }

    public int missingTypeCount() {
        return this.missing.size();
    }

    public static RecipeTargetAnalysis analyze(
            class_8786<class_3955> holder,
            class_1799 recipeOutput,
            int requestedOutput,
            int craftableOperations,
            List<class_1799> availableStacks) {
        // A null holder or an empty output gives the empty result.
        if (holder == null || recipeOutput.method_7960()) {
            return empty();
        }

        // Both values are forced to at least 1. Wanting 10 from a recipe that yields 4 per craft
        // needs 3 crafts, and 5 craftable operations give 20 output.
        int outputPerCraft = Math.max(1, recipeOutput.method_7947());
        int target = Math.max(1, requestedOutput);
        int craftsRequired = divideCeil(target, outputPerCraft);
        int craftableOutput = saturatingMultiply(Math.max(0, craftableOperations), outputPerCraft);
        // Empty ingredient slots are dropped. Each remaining slot becomes its own requirement,
        // even when two slots take the same ingredient.
        List<class_1856> requirements = holder.comp_1933().method_8117().stream()
                .filter(ingredient -> !ingredient.method_8103())
                .toList();
        if (requirements.isEmpty()) {
            return new RecipeTargetAnalysis(
                    recipeOutput.method_7972(),
                    target,
                    craftsRequired,
                    craftableOperations,
                    craftableOutput,
                    false,
                    List.of());
        }

        LinkedHashMap<class_1792, Integer> counts = new LinkedHashMap<>();
        LinkedHashMap<class_1792, class_1799> representatives = new LinkedHashMap<>();
        // Counts are summed per item. The representative is a single-count copy of the first stack
        // seen for that item, and ingredient tests use it.
        for (class_1799 stack : availableStacks) {
            if (stack != null && !stack.method_7960()) {
                counts.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
                representatives.putIfAbsent(stack.method_7909(), stack.method_46651(1));
            }
        }

        // Flow network: source -> available items -> ingredient slots -> sink
        List<class_1792> availableItems = new ArrayList<>(counts.keySet());
        int itemCount = availableItems.size();
        int requirementCount = requirements.size();
        // Node layout: 2 items and 3 requirements give the source 0, items 1-2, requirements 3-5
        // and the sink 6.
        int source = 0;
        int firstItem = 1;
        int firstRequirement = firstItem + itemCount;
        int sink = firstRequirement + requirementCount;
        int nodeCount = sink + 1;
        // A dense matrix, which runMaxFlow turns into the residual graph in place.
        int[][] capacity = new int[nodeCount][nodeCount];
        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
            class_1792 item = availableItems.get(itemIndex);
            addEdge(capacity, source, firstItem + itemIndex, counts.getOrDefault(item, 0));
        }

        // The sink can take at most craftsRequired times requirementCount in total, so an
        // item-to-slot edge with this cap never limits the flow.
        int unlimited = Math.max(1, craftsRequired * requirementCount);
        for (int requirementIndex = 0; requirementIndex < requirementCount; requirementIndex++) {
            class_1856 ingredient = requirements.get(requirementIndex);
            int requirementNode = firstRequirement + requirementIndex;
            // Each slot can absorb one unit per craft.
            addEdge(capacity, requirementNode, sink, craftsRequired);
            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                class_1792 item = availableItems.get(itemIndex);
                class_1799 representative = representatives.get(item);
                if (representative != null && ingredient.method_8093(representative)) {
                    addEdge(capacity, firstItem + itemIndex, requirementNode, unlimited);
                }
            }
        }

        runMaxFlow(capacity, source, sink);
        LinkedHashMap<class_1792, MissingAccumulator> missingByItem = new LinkedHashMap<>();
        for (int requirementIndex = 0; requirementIndex < requirementCount; requirementIndex++) {
            int requirementNode = firstRequirement + requirementIndex;
            // This reverse entry starts at 0, so after max flow it equals the flow that reached
            // the sink through this slot.
            int satisfied = capacity[sink][requirementNode];
            // For example, 3 crafts with 2 satisfied leaves 1 missing.
            int missingAmount = Math.max(0, craftsRequired - satisfied);
            if (missingAmount == 0) {
                continue;
            }

            class_1856 ingredient = requirements.get(requirementIndex);
            class_1799 display = findAllocatedRepresentative(
                    capacity,
                    availableItems,
                    representatives,
                    firstItem,
                    requirementNode,
                    ingredient);
            // A slot with nothing to display is left out of missing entirely.
            if (display.method_7960()) {
                continue;
            }

            // Slots whose display item is the same are merged into one entry, and their amounts
            // add up.
            MissingAccumulator accumulator = missingByItem.computeIfAbsent(
                    display.method_7909(),
                    ignored -> new MissingAccumulator(display.method_46651(1)));
            accumulator.amount += missingAmount;
        }

        List<MissingMaterial> missing = missingByItem.values().stream()
                .map(value -> new MissingMaterial(value.stack, value.amount))
                .toList();
        return new RecipeTargetAnalysis(
                recipeOutput.method_7972(),
                target,
                craftsRequired,
                craftableOperations,
                craftableOutput,
                true,
                missing);
    }

    /**
     * The reverse residual from requirement to item equals the flow that item sent here. The item
     * with the highest flow wins, and ties keep the earlier item. Otherwise the ingredient's first
     * method_8105 candidate is used, or empty when it has none.
     */
    private static class_1799 findAllocatedRepresentative(
            int[][] residual,
            List<class_1792> availableItems,
            Map<class_1792, class_1799> representatives,
            int firstItem,
            int requirementNode,
            class_1856 ingredient) {
        int bestFlow = 0;
        class_1799 best = class_1799.field_8037;
        for (int itemIndex = 0; itemIndex < availableItems.size(); itemIndex++) {
            int flow = residual[requirementNode][firstItem + itemIndex];
            if (flow <= bestFlow) {
                continue;
            }
            class_1799 candidate = representatives.get(availableItems.get(itemIndex));
            if (candidate != null && ingredient.method_8093(candidate)) {
                bestFlow = flow;
                best = candidate.method_46651(1);
            }
        }
        if (!best.method_7960()) {
            return best;
        }

        class_1799[] candidates = ingredient.method_8105();
        return candidates.length == 0 ? class_1799.field_8037 : candidates[0].method_46651(1);
    }

    /**
     * Sets the capacity rather than adding to it, and clamps negatives to 0; analyze sets each
     * pair only once.
     */
    private static void addEdge(int[][] residual, int from, int to, int amount) {
        residual[from][to] = Math.max(0, amount);
    }

    // Edmonds-Karp: repeated BFS augmenting paths over the residual matrix
    private static void runMaxFlow(int[][] residual, int source, int sink) {
        int nodeCount = residual.length;
        int[] parent = new int[nodeCount];
        while (true) {
            Arrays.fill(parent, -1);
            // Marks the source as visited and ends the walk back along parents.
            parent[source] = source;
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            queue.add(source);
            // Stops the search as soon as the sink is reached.
            while (!queue.isEmpty() && parent[sink] == -1) {
                int current = queue.removeFirst();
                for (int next = 0; next < nodeCount; next++) {
                    if (parent[next] != -1 || residual[current][next] <= 0) {
                        continue;
                    }
                    parent[next] = current;
                    queue.addLast(next);
                }
            }
            if (parent[sink] == -1) {
                return;
            }

            int augment = Integer.MAX_VALUE;
            for (int node = sink; node != source; node = parent[node]) {
                augment = Math.min(augment, residual[parent[node]][node]);
            }
            for (int node = sink; node != source; node = parent[node]) {
                int previous = parent[node];
                residual[previous][node] -= augment;
                residual[node][previous] += augment;
            }
        }
    }

    /**
     * Assumes a positive divisor; 10 and 4 give 3.
     */
    private static int divideCeil(int value, int divisor) {
        return (value + divisor - 1) / divisor;
    }

    private static int saturatingMultiply(int left, int right) {
        // Multiplying in long lets an oversized product clamp to Integer.MAX_VALUE instead of
        // wrapping.
        long result = (long) left * right;
        return result > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) result;
    }

    public record MissingMaterial(class_1799 stack, int amount) {
        /**
         * Keeps a single-count copy and never a negative amount.
         */
        public MissingMaterial {
            stack = stack.method_46651(1);
            amount = Math.max(0, amount);
        }
    }

    /**
     * Mutable total per display item, summed before being copied into MissingMaterial.
     */
    private static final class MissingAccumulator {
        private final class_1799 stack;
        private int amount;

        private MissingAccumulator(class_1799 stack) {
            this.stack = stack;
        }
    }
}
