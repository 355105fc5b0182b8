// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, data slots, the slot
// clicks PICKUP, QUICK_MOVE and PICKUP_ALL, and the changes sent to the player's client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;
    private final class_3917<?> menuType;
    private final List<class_3915> dataSlots = new ArrayList<>();
    private final List<class_1799> remoteSlots = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    private class_1799 carried = class_1799.field_8037;
    private class_1799 remoteCarried = class_1799.field_8037;
    private int stateId;
    private Consumer<Object> synchronizer;

    protected class_1703(class_3917<?> menuType, int containerId) {
        this.menuType = menuType;
        this.field_7763 = containerId;
    }

    public class_3917<?> type() {
        return menuType;
    }

    /** What the client needs to build this menu beyond the open data; a chest menu sends its size. */
    public void writeStandInData(class_9129 buf) {
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.index = field_7761.size();
        field_7761.add(slot);
        remoteSlots.add(class_1799.field_8037);
        return slot;
    }

    protected class_3915 method_17362(class_3915 dataSlot) {
        dataSlots.add(dataSlot);
        remoteData.add(0);
        return dataSlot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public class_1799 method_34255() {
        return carried;
    }

    public void setCarried(class_1799 stack) {
        carried = stack;
    }

    public void setSynchronizer(Consumer<Object> synchronizer) {
        this.synchronizer = synchronizer;
    }

    /** Client side: a slot, the carried stack (slot -1) or a data slot as the server sent it. */
    public void setRemote(int slot, class_1799 stack) {
        if (slot == -1) {
            carried = stack;
        } else {
            field_7761.get(slot).method_7673(stack);
        }
    }

    public void setData(int id, int value) {
        dataSlots.get(id).method_17404(value);
    }

    public void method_7623() {
        if (synchronizer == null) {
            return;
        }
        for (int index = 0; index < field_7761.size(); index++) {
            class_1799 stack = field_7761.get(index).method_7677();
            if (!stack.equals(remoteSlots.get(index))) {
                remoteSlots.set(index, stack.method_7972());
                synchronizer.accept(new class_2653(field_7763, stateId, index, stack.method_7972()));
            }
        }
        if (!carried.equals(remoteCarried)) {
            remoteCarried = carried.method_7972();
            synchronizer.accept(new class_2653(-1, stateId, -1, carried.method_7972()));
        }
        for (int id = 0; id < dataSlots.size(); id++) {
            int value = dataSlots.get(id).method_17407();
            if (value != remoteData.get(id)) {
                remoteData.set(id, value);
                synchronizer.accept(new class_2651(field_7763, id, value));
            }
        }
    }

    /**
     * Works by marking every remote copy unknown, so method_7623 resends each slot, the carried
     * stack and each data slot whose value is not Integer.MIN_VALUE, one packet each and only
     * while a synchronizer is set. Minecraft's sendAllDataToRemote sends all slots and the carried
     * stack in one packet.
     */
    public void method_37420() {
        for (int index = 0; index < remoteSlots.size(); index++) {
            remoteSlots.set(index, null);
        }
        remoteCarried = null;
        for (int id = 0; id < remoteData.size(); id++) {
            remoteData.set(id, Integer.MIN_VALUE);
        }
        method_7623();
    }

    public void method_34245(int index, class_1799 stack) {
        remoteSlots.set(index, stack.method_7972());
    }

    public int method_37422() {
        stateId = (stateId + 1) & 32767;
        return stateId;
    }

    public void method_7609(class_1263 container) {
        method_7623();
    }

    public boolean method_7604(class_1657 player, int buttonId) {
        return false;
    }

    /** The carried stack goes back into the inventory when the menu closes. */
    public void method_7595(class_1657 player) {
        if (!carried.method_7960() && !player.method_37908().field_9236) {
            if (player.method_5805()) {
                player.method_31548().method_32338(carried, false);
            } else {
                player.method_7328(carried, false);
            }
        }
        carried = class_1799.field_8037;
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int index);

    public boolean method_7613(class_1799 stack, class_1735 slot) {
        return true;
    }

    /** Moves the stack into slots from..to-1: first onto matching stacks, then into empty slots. */
    protected boolean method_7616(class_1799 stack, int from, int to, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int step = 0; step < to - from && !stack.method_7960(); step++) {
                class_1735 slot = field_7761.get(reverse ? to - 1 - step : from + step);
                class_1799 held = slot.method_7677();
                if (pass == 0 && !held.method_7960() && class_1799.method_31577(held, stack)) {
                    int amount = Math.min(stack.method_7947(), slot.maxStackSize(held) - held.method_7947());
                    if (amount > 0) {
                        held.method_7933(amount);
                        stack.method_7934(amount);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && held.method_7960() && slot.method_7680(stack)) {
                    slot.method_7673(stack.method_7971(slot.maxStackSize(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public void clicked(int slotId, int button, class_1713 type, class_1657 player) {
        if (type == class_1713.field_7794) {
            if (slotId < 0 || slotId >= field_7761.size() || !field_7761.get(slotId).method_7674(player)) {
                return;
            }
            class_1735 slot = field_7761.get(slotId);
            class_1799 moved = method_7601(player, slotId);
            while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909()) {
                moved = method_7601(player, slotId);
            }
        } else if (type == class_1713.PICKUP_ALL) {
            pickUpAll(slotId, player);
        } else if (slotId == -999) {
            if (!carried.method_7960()) {
                player.method_7328(button == 0 ? carried : carried.method_7971(1), false);
                if (button == 0) {
                    carried = class_1799.field_8037;
                }
            }
        } else if (slotId >= 0 && slotId < field_7761.size()) {
            pickUp(field_7761.get(slotId), button == 0, player);
        }
        if (carried.method_7960()) {
            carried = class_1799.field_8037;
        }
    }

    private void pickUp(class_1735 slot, boolean whole, class_1657 player) {
        class_1799 held = slot.method_7677();
        if (held.method_7960()) {
            if (!carried.method_7960() && slot.method_7680(carried)) {
                slot.method_53512(carried.method_7971(Math.min(whole ? carried.method_7947() : 1, slot.maxStackSize(carried))));
            }
        } else if (!slot.method_7674(player)) {
            return;
        } else if (carried.method_7960()) {
            carried = slot.method_7671(whole ? held.method_7947() : (held.method_7947() + 1) / 2);
            slot.method_7667(player, carried);
        } else if (slot.method_7680(carried)) {
            if (class_1799.method_31577(held, carried)) {
                int amount = Math.min(whole ? carried.method_7947() : 1, slot.maxStackSize(held) - held.method_7947());
                if (amount > 0) {
                    held.method_7933(amount);
                    carried.method_7934(amount);
                    slot.method_7668();
                }
            } else if (carried.method_7947() <= slot.maxStackSize(carried)) {
                slot.method_53512(carried);
                carried = held;
            }
        } else if (class_1799.method_31577(held, carried) && held.method_7947() + carried.method_7947() <= carried.method_7914()) {
            class_1799 taken = slot.method_7671(held.method_7947());
            carried.method_7933(taken.method_7947());
            slot.method_7667(player, taken);
        }
    }

    private void pickUpAll(int slotId, class_1657 player) {
        if (slotId < 0 || slotId >= field_7761.size() || carried.method_7960()) {
            return;
        }
        class_1735 clicked = field_7761.get(slotId);
        if (clicked.method_7681() && clicked.method_7674(player)) {
            return;
        }
        // Makes one forward pass that also takes full stacks. Minecraft's PICKUP_ALL makes two
        // passes, skipping full stacks in the first, and runs backwards for button 1; the button
        // is ignored here.
        for (class_1735 slot : field_7761) {
            class_1799 held = slot.method_7677();
            if (carried.method_7947() >= carried.method_7914()) {
                break;
            }
            if (!held.method_7960() && class_1799.method_31577(held, carried) && slot.method_7674(player) && method_7613(carried, slot)) {
                class_1799 taken = slot.method_7671(Math.min(held.method_7947(), carried.method_7914() - carried.method_7947()));
                carried.method_7933(taken.method_7947());
                slot.method_7667(player, taken);
            }
        }
    }
}
