/*
 * Compound view for browsing a tech tree: a horizontal item selector with pager arrows, a row of
 * level buttons and a vertical list of requirement branches. A host first calls
 * updateSelectItemView, which supplies the controller, the items and the type; until then the
 * click handlers have no controller or adapter to work with. Clicking an item clears the branches
 * and then, by type, builds level buttons, asks the controller for requirements, or shows the
 * item's embedded requirements. Results come back through updateRequirements, which appends them,
 * and clicking a requirement in a branch loads that requirement's own requirements, so the chain
 * grows downward. Both adapters share one bitmap cache.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TechTreeBranchesAdapter;
import org.pelrirel.android.v6.custom.adapter.TechTreeSelectItemAdapter;
import org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeViewController;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeItemModel;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementModel;

public class TechTreeView extends RelativeLayout {

    /**
     * The type constants choose between level-based requirement loading and showing the item's
     * embedded requirements.
     */
    public static final int TYPE_DEVELOPMENT = 1;
    public static final int TYPE_UNIT = 2;
    /**
     * LruCache counts entries by default, so the cache holds at most 30 bitmaps.
     */
    private static final int MAX_LRU_CACHE_SIZE = 30;

    private RecyclerView selectItemRecycler;
    private ImageView btnPagerRight;
    private ImageView btnPagerLeft;
    private Button selectedLevelBtn;
    private RecyclerView branchesRecycler;
    private RelativeLayout levelSelectHolder;
    private LinearLayoutManager branchesLayoutManager;
    private LinearLayoutManager selectItemLayoutManager;
    private TechTreeSelectItemAdapter selectItemAdapter;
    private TechTreeBranchesAdapter branchesAdapter;
    /**
     * The last item clicked in the selector, null until the first click, and compared with equals
     * so that a repeated click is ignored.
     */
    private TechTreeItemModel selectedItem;
    /**
     * Set only by updateSelectItemView, so every load that goes through it needs that call to have
     * happened first.
     */
    private TechTreeViewController controller;
    private int type;

    /**
     * One cache shared by the selector adapter and the branches adapter.
     */
    private LruCache<Integer, Bitmap> bitmapLruCache;

    public TechTreeView(Context context) {
        // Calls the plain super constructor so the layout is inflated only by the init call below.
        super(context);
        init();
    }

    public TechTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TechTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The cache must be created before initBranches, because the branches adapter receives it
     * there.
     */
    private void init() {
        bitmapLruCache = new LruCache<>(MAX_LRU_CACHE_SIZE);

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached directly to this RelativeLayout, so the child views are found
        // through the returned view.
        View view = layoutInflater.inflate(R.layout.tech_tree, this, true);

        initItemSelector(view);
        initLevelSelection(view);
        initBranches(view);
    }

    private void initItemSelector(View view) {
        View.OnClickListener btnListener = createPagerBtnOnClickListener();
        btnPagerLeft = (ImageView) view.findViewById(R.id.btn_pager_left);
        btnPagerLeft.setOnClickListener(btnListener);
        // The list starts at its first item, so the left arrow begins hidden.
        btnPagerLeft.setVisibility(View.INVISIBLE);

        btnPagerRight = (ImageView) view.findViewById(R.id.btn_pager_right);
        btnPagerRight.setOnClickListener(btnListener);

        selectItemRecycler = (RecyclerView) view.findViewById(R.id.pager_tech_tree);
        // Scroll state changes keep the arrow visibility in step with the visible items.
        selectItemRecycler.addOnScrollListener(createOnScrollListener());
    }

    private void  initBranches(View view) {
        branchesRecycler = (RecyclerView) view.findViewById(R.id.tree_holder);
        branchesLayoutManager = new LinearLayoutManager(getContext());
        branchesRecycler.setLayoutManager(branchesLayoutManager);

        View.OnClickListener listener = createNextRequirementOnClickListener();
        // Clicks on requirement views in the branches go to the listener that loads the next level
        // of requirements.
        branchesAdapter = new TechTreeBranchesAdapter(listener, bitmapLruCache);
        branchesRecycler.setAdapter(branchesAdapter);
    }

    private void initLevelSelection(View view) {
        levelSelectHolder = (RelativeLayout) view.findViewById(R.id.level_select_holder);
    }

    private View.OnClickListener createPagerBtnOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before updateSelectItemView runs there is no layout manager to measure with, so
                // the click does nothing.
                if (selectItemLayoutManager == null || selectItemRecycler == null) {
                    return;
                }

                // The arrows page by the number of fully visible items. For example, with items 3
                // to 6 visible out of 12, the page is 4: left scrolls to 3-4=-1, clamped to 0, and
                // right scrolls to 6+4=10, which is within the last index 11.
                int firstVisibleItemId = selectItemLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemId = selectItemLayoutManager.findLastCompletelyVisibleItemPosition();
                int firstItemId = 0;
                int lastItemId = selectItemAdapter.getCount() - 1;
                int scrollElements = lastVisibleItemId - firstVisibleItemId + 1;
                int positionToScrollTo;

                // The one listener serves both arrows, and any other view id falls through with no
                // scroll.
                switch (v.getId()) {
                    case R.id.btn_pager_left:
                        if (firstVisibleItemId > firstItemId) {
                            positionToScrollTo = firstVisibleItemId - scrollElements;
                            if (positionToScrollTo < firstItemId) {
                                positionToScrollTo = firstItemId;
                            }
                            selectItemRecycler.smoothScrollToPosition(positionToScrollTo);
                        }
                        break;
                    case R.id.btn_pager_right:
                        if (lastVisibleItemId < lastItemId) {
                            positionToScrollTo = lastVisibleItemId + scrollElements;
                            if (positionToScrollTo > lastItemId) {
                                positionToScrollTo = lastItemId;
                            }
                            selectItemRecycler.smoothScrollToPosition(positionToScrollTo);
                        }
                        break;
                }
            }
        };
    }

    private View.OnClickListener createSelectItemOnClickListener() {
        return  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's id is used as the adapter position of its item.
                int position = v.getId();
                TechTreeItemModel item = selectItemAdapter.getItem(position);
                // A missing item or a repeat click on the current item leaves the branches as they
                // are.
                if (item == null || item.equals(selectedItem)) {
                    return;
                }

                selectedItem = item;
                // Branches are cleared before new requirements arrive, because updateRequirements
                // only ever appends.
                branchesAdapter.reset();
                updateLevelSelector();
                updateInitialRequirements();
            }
        };
    }

    private View.OnClickListener createLevelSelectOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click on the already selected level button is ignored and sends no new
                // request.
                if (selectedLevelBtn != null && selectedLevelBtn.equals(v)) {
                    return;
                }

                if (selectedLevelBtn != null) {
                    // The previously selected button goes back to the normal background, so only
                    // one button looks selected.
                    selectedLevelBtn.setBackgroundResource(R.drawable.choose_level);
                }
                selectedLevelBtn = (Button) v;
                selectedLevelBtn.setBackgroundResource(R.drawable.choose_level_clicked);
                branchesAdapter.reset();
                // Each button's id is its level, as set in updateLevelSelector, and buttons exist
                // only after an item is selected, so selectedItem is set here.
                sendRequirementsRequest(selectedItem.getId(), v.getId());
            }
        };
    }

    private View.OnClickListener createNextRequirementOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view without a requirement tag is not clickable in effect.
                TechTreeRequirementModel requirement = (TechTreeRequirementModel) v.getTag();
                if (requirement == null) {
                    return;
                }

                // Loads the clicked requirement's own requirements at its level, and the result is
                // appended below the existing branches.
                controller.loadRequirements(requirement.getId(), requirement.getLevel());
            }
        };
    }

    private void sendRequirementsRequest(int id, int level) {
        controller.loadRequirements(id, level);
    }

    private void updateInitialRequirements() {
        // Only unit mode uses the requirements embedded in the item, while development mode gets
        // them from the controller in updateLevelSelector.
        if (type == TYPE_UNIT && selectedItem != null) {
            TechTreeRequirementModel[] requirements = selectedItem.getRequirements();
            updateRequirements(requirements);
        }
    }

    private RecyclerView.OnScrollListener createOnScrollListener() {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the scroll state changes below matter, so this adds nothing to the parent's
                // handling.
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Arrows update when the scroll settles or stops, and states such as dragging
                // leave them as they are.
                switch(newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        updateItemSelectArrowsBasedOnPage();
                        break;
                }
            }
        };
    }

    private void updateLevelSelector() {
        // The holder stays hidden unless development mode finds levels, so unit mode never shows
        // it.
        int holderVisibility = View.GONE;

        if (type == TYPE_DEVELOPMENT && selectedItem != null) {
            Integer[] levels = selectedItem.getRequireAvailableLevels();
            if (levels != null && levels.length > 0) {
                holderVisibility = View.VISIBLE;
                LinearLayout buttonsHolder = (LinearLayout) levelSelectHolder.findViewById(R.id.level_select_buttons_holder);
                // The holder is reused across selections, so the buttons of the previous item are
                // removed first.
                buttonsHolder.removeAllViews();

                View.OnClickListener levelSelectOnClickListener = createLevelSelectOnClickListener();
                Button btn;
                // Each available level becomes one button, labelled and identified by that level.
                for (Integer level: selectedItem.getRequireAvailableLevels()) {
                    btn = new Button(getContext());
                    btn.setText(String.format("%d", level));
                    // the level doubles as the view id and is read back on click
                    btn.setId(level);
                    btn.setOnClickListener(levelSelectOnClickListener);
                    btn.setBackgroundResource(R.drawable.choose_level);
                    btn.setPadding(5, 5, 5, 5);
                    buttonsHolder.addView(btn);
                }
            } else {
                // An item without selectable levels loads its requirements at once at its
                // requirements level, and the holder stays hidden.
                controller.loadRequirements(selectedItem.getId(), selectedItem.getRequirementsLevel());
            }
        }

        levelSelectHolder.setVisibility(holderVisibility);
    }

    /**
     * Builds a new adapter and layout manager on every call and replaces the controller. The type
     * is stored last, so it is read only by clicks that come after this call.
     */
    public void updateSelectItemView(TechTreeViewController controller, TechTreeItemModel[] selectionList, int type) {
        this.controller = controller;

        View.OnClickListener pagerItemOnClickListener = createSelectItemOnClickListener();
        // The selector adapter gets the item click listener, the type and the shared bitmap cache.
        selectItemAdapter = new TechTreeSelectItemAdapter(getContext(), selectionList, pagerItemOnClickListener, type, bitmapLruCache);
        selectItemLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        selectItemRecycler.setLayoutManager(selectItemLayoutManager);
        selectItemRecycler.setAdapter(selectItemAdapter);

        this.type = type;
    }

    protected void updateItemSelectArrowsBasedOnPage() {
        // With no adapter or layout manager yet, both arrows are shown.
        if (selectItemAdapter == null || selectItemLayoutManager == null) {
            btnPagerLeft.setVisibility(View.VISIBLE);
            btnPagerRight.setVisibility(View.VISIBLE);
            return;
        }

        int firstItemId = selectItemLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastItemId = selectItemLayoutManager.findLastCompletelyVisibleItemPosition();
        int itemCount = selectItemAdapter.getCount();

        // If the first fully visible position is 0, the left arrow is hidden; likewise, with 5
        // items, a last visible position of 4 hides the right arrow.
        if (firstItemId == 0) {
            btnPagerLeft.setVisibility(View.INVISIBLE);
        } else {
            btnPagerLeft.setVisibility(View.VISIBLE);
        }

        if (lastItemId == (itemCount -1)) {
            btnPagerRight.setVisibility(View.INVISIBLE);
        } else {
            btnPagerRight.setVisibility(View.VISIBLE);
        }
    }

    public void updateRequirements(TechTreeRequirementModel[] requirements) {
        // New requirements are added after the existing branches rather than replacing them.
        branchesAdapter.addNewRequirements(requirements);
        // Scrolls to the last branch; with an empty adapter there is nothing to scroll to.
        if (branchesAdapter.getItemCount() > 0) {
            branchesRecycler.smoothScrollToPosition(branchesAdapter.getItemCount() - 1);
        }
    }
}
