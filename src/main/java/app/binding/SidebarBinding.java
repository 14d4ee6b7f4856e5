package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.overlay.CustomSpinner;

/**
 * Views of the toolkit edit screen: the profile spinner, the list of tiles in the toolkit and
 * the side panel with the tiles that can be added. Its users read the same views under two
 * names each: spinner and modeSpinner, editList and recyclerView, addList and tilesList.
 */
public final class SidebarBinding {
    public final ConstraintLayout root;
    public final CustomSpinner spinner;
    public final CustomSpinner modeSpinner;
    public final View sidePanel;
    public final RecyclerView editList;
    public final RecyclerView recyclerView;
    public final RecyclerView addList;
    public final RecyclerView tilesList;

    public SidebarBinding(ConstraintLayout root, CustomSpinner spinner, View sidePanel,
            RecyclerView editList, RecyclerView addList) {
        this.root = root;
        this.spinner = spinner;
        this.modeSpinner = spinner;
        this.sidePanel = sidePanel;
        this.editList = editList;
        this.recyclerView = editList;
        this.addList = addList;
        this.tilesList = addList;
    }
}
