/*
 * Registers a JEI plugin whose container handler gives JEI, for a CraftFromHereScreen, the bounds
 * of the screen's source panel and target panel, so that JEI's ingredient list keeps out of both.
 * Each panel is added only while the screen reports it as shown. JEI's runtime, once JEI hands it
 * over, is kept in a static field, so the screen can ask isJeiOverlayActive without holding a
 * plugin instance.
 */
package com.velvoto.craftfromhere.compat.jei;

import com.velvoto.craftfromhere.client.CraftFromHereScreen;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.class_2960;
import net.minecraft.class_768;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps JEI's ingredient list clear of the screen's side panels, and tells the screen whether the
 * list is shown.
 */
@JeiPlugin
public final class CraftFromHereJeiPlugin implements IModPlugin {
    private static final class_2960 UID = class_2960.method_60655("craftfromhere", "jei_plugin");
    private static @Nullable IJeiRuntime runtime;

    @Override
    public class_2960 getPluginUid() {
        return UID;
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // The handler is asked for each screen's areas and builds a fresh list on every call, so a
        // panel hidden since the last call drops out, and an empty list means neither panel is up.
        registration.addGuiContainerHandler(CraftFromHereScreen.class, new IGuiContainerHandler<>() {
            @Override
            public List<class_768> getGuiExtraAreas(CraftFromHereScreen screen) {
                List<class_768> areas = new ArrayList<>();
                if (screen.isSourcePanelVisible()) {
                    areas.add(new class_768(screen.getSourcePanelLeft(), screen.getSourcePanelTop(),
                            screen.getSourcePanelWidth(), screen.getSourcePanelHeight()));
                }
                if (screen.isTargetPanelShown()) {
                    areas.add(new class_768(screen.getTargetPanelLeft(), screen.getTargetPanelTop(),
                            screen.getTargetPanelWidth(), screen.getTargetPanelHeight()));
                }
                return areas;
            }
        });
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        // Stored statically so that isJeiOverlayActive can read it from anywhere; the field stays
        // null until JEI calls this.
        runtime = jeiRuntime;
    }

    /**
     * True while JEI's ingredient list is shown; false before JEI hands over its runtime.
     */
    public static boolean isJeiOverlayActive() {
        return runtime != null && runtime.getIngredientListOverlay().isListDisplayed();
    }
}
