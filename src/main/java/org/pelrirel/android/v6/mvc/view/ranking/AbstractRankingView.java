/*
 * Shows a ranking as a paged, rank-sorted list that can be shown through several column layouts,
 * one adapter per layout. initUI must run before updateUI, because it builds the list, the swipe
 * detector and the footer page dots. updateUI resets the paging state and rebuilds the list from
 * the model. Swipes change which adapter is shown. Scrolling to either end of the list asks the
 * subclass to load the page just below or above those already loaded. Subclasses supply the
 * adapters, footer buttons, header, loaders and the last view index.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAbstractController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.VersionUtil;

public abstract class AbstractRankingView<E extends RankingModel, C extends RankingAbstractController> extends TabView<E, C> implements
		OnSwipeListener, AbsListView.OnScrollListener, GlobalMapController.OnUpdateReceivedListener {
	/**
	 * Rows added by one page; used to shift the remembered position when an earlier page is
	 * requested above the current rows.
	 */
	private static final int ITEMS_PER_PAGE = 20;

	/**
	 * One footer dot per column view, indexed 0 to getLastView().
	 */
	private ImageView[] pages;

	private ViewGroup rankingFooter;

	private CustomGestureDetector customDetector;

	private GestureDetectorCompat gestureDetector;

	/**
	 * Rows from every loaded page, merged and kept sorted by ascending rank.
	 */
	protected List<RankingModel.RankingItem> items;

	/**
	 * One adapter per column view, indexed by currentView and filled by the subclass in
	 * createNewAdapters.
	 */
	protected ItemAdapter<?>[] adapters;
	protected ListView list;

	private View.OnTouchListener gestureListener;

	protected TextView secondColumn;

	private TextView thirdColumn;

	private TextView fourthColumn;

	/**
	 * Index of the column view on screen, kept between FIRST_VIEW and getLastView() by the swipe
	 * handlers.
	 */
	protected int currentView = FIRST_VIEW;

	/**
	 * First visible row, tracked by onScroll and restored whenever the adapter is swapped.
	 */
	protected int currentPosition = 0;

	protected boolean isLastPage = false;

	private TwoColumnsLayout buttonContainer;

	/**
	 * Loaded page numbers in ascending order: the first entry is the lowest page and the last
	 * entry is the highest.
	 */
	protected List<Integer> loadedPages;

	/**
	 * TOP, MY_RANK and SEARCH are matched against the clicked view's id in listener, so the
	 * subclass buttons must carry these ids.
	 */
	protected static final int TOP = 0;

	protected static final int MY_RANK = 1;

	protected static final int SEARCH = 2;

	protected static final int FIRST_VIEW = 0;

	protected static final int SECOND_VIEW = 1;

	protected static final int THIRTH_VIEW = 2;

	/**
	 * List row to centre after the next layout; -1 means none.
	 */
	protected int positionToGo = -1;

	public AbstractRankingView() {
		items = new ArrayList<RankingModel.RankingItem>();
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		((RankingAbstractController) controller).setUpdateReceivedListener(this);
		// Swipes are detected on the list itself, so the container's touch listener is cleared.
		viewContainer.setOnTouchListener(null);
		// getLastView() must already return the final index here, since it sizes the dots array
		// and the adapters array.
		pages = new ImageView[getLastView() + 1];
		customDetector = new CustomGestureDetector(getActivity());
		customDetector.setOnSwipeListener(this);
		gestureDetector = new GestureDetectorCompat(getActivity(),
				customDetector);
		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Keeps parent views from taking the touch stream, so horizontal flings reach the
				// gesture detector.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return gestureDetector.onTouchEvent(event);
			}
		};
		list = (ListView) view.findViewById(R.id.rankings_list);
		list.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		registerScrollable(R.id.rankings_list);
		list.setOnTouchListener(gestureListener);
		list.setOnScrollListener(this);
		list.setClickable(false);

		secondColumn = (TextView) view.findViewById(R.id.ranking_second_column);
		thirdColumn = (TextView) view.findViewById(R.id.ranking_third_column);
		fourthColumn = (TextView) view.findViewById(R.id.ranking_fourth_column);
		// The lists are reused if they already exist, so initUI running again keeps the loaded
		// pages and adapters.
		if (loadedPages == null) {
			loadedPages = new ArrayList<Integer>();
		}
		if (adapters == null) {
			adapters = new ItemAdapter[getLastView() + 1];
		}
		// Must follow the sizing of pages, because createFooter fills that array.
		createFooter();
	}

	protected boolean isAllianceIdSet() {
		return PelriRelV6App.getAllianceId() != 0;
	}

	@Override
	protected void updateUI() {

		showFooter();
		setUserAndAllianceId();
		updateFooterButtons();

		// Paging state is reset before the model's page is merged. Clearing lastRequestedPage lets
		// any page be requested again.
		if (loadedPages != null) {
			loadedPages.clear();
		}
		currentPosition = 0;
		lastRequestedPage = Integer.MIN_VALUE;
		items.clear();
		updateList((RankingModel) model);
		updateHeader();
		// Must run after updateList, because it searches the freshly merged items.
		showMyPossstion();
		scrollToPosition();
	}


    /**
     * Registers a one-shot layout listener. After the next layout, if a child exists at
     * positionToGo, it is centred: a 800 px list and a 100 px row give a top offset of 400 - 50 =
     * 350. The listener removes itself through the method that suits the API level.
     */
    private void scrollToPosition(){
        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if(positionToGo > -1 && list != null && list.getChildAt(positionToGo) != null){
                    int h1 = list.getHeight();
                    int h2 = list.getChildAt(positionToGo).getHeight();
                    list.setSelectionFromTop(positionToGo, (h1/2 - h2/2));
                }
                if(VersionUtil.hasJellyBean())
                    list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

	/**
	 * Merges the model's rows and records its page number at the matching end. With [3, 4] loaded,
	 * page 2 gives [2, 3, 4] and page 5 gives [3, 4, 5]. Then the adapters are rebuilt and the
	 * current view is shown again.
	 */
	protected void updateList(RankingModel entity) {
		isLastPage = entity.getIsLastPage();
		RankingModel.RankingItem[] players = entity.getItems();

		addNewItemsAndSort(players);

		int currentPage = entity.getCurrentPage();
		if (loadedPages.size() > 0
				&& currentPage < loadedPages.get(0).intValue()) {
			loadedPages.add(0, currentPage);
		} else {
			loadedPages.add(currentPage);
		}
		createNewAdapters();
		changeView();
	}



	/**
	 * Moves to the first row whose rank equals the user's rank. If no row matches, currentPosition
	 * keeps its earlier value.
	 */
	protected void showMyPossstion() {
		if (((RankingModel) model).getIsMyRankAvailable()) {
			int userRank = ((RankingModel) model).getRank();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getRank() == userRank) {
					currentPosition = i;
					break;
				}

			}
			list.setSelection(currentPosition);
		}
	}

	/**
	 * A null array adds nothing. Duplicate ranks are kept, and the sort orders rows by ascending
	 * rank.
	 */
	protected void addNewItemsAndSort(RankingModel.RankingItem[] newItems) {
		if (newItems != null) {
			Collections.addAll(items, newItems);
			Collections.sort(items, new IntComparator<RankingModel.RankingItem>());
		}
	}

	/**
	 * The footer is inflated without a parent and then attached to the base footer. The first dot
	 * starts selected.
	 */
	private void createFooter() {
		rankingFooter = (ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.rankings_footer, null);
		buttonContainer = (TwoColumnsLayout) rankingFooter
				.findViewById(R.id.ranking_footer_buttons);
		LinearLayout pagesContainer = (LinearLayout) rankingFooter
				.findViewById(R.id.ranking_pages);
		for (int i = 0; i < pages.length; i++) {
			createPagePoint(pagesContainer, i);
		}
		pages[0].setSelected(true);
		baseViewFooter.addView(rankingFooter);
	}

	private void createPagePoint(LinearLayout pagesContainer, int pageNum) {
		pages[pageNum] = new ImageView(getActivity());
		pages[pageNum].setImageResource(R.drawable.selector_ranking);
		pages[pageNum].setClickable(false);
		pages[pageNum].setFocusable(false);
		pages[pageNum].setSelected(false);
		pages[pageNum].setPadding(5, 0, 0, 0);
		pagesContainer.addView(pages[pageNum]);
	}

	abstract protected List<Button> getButtonsList();

	abstract protected int getLastView();

	/**
	 * Puts the subclass buttons into the two-column container, then refreshes the selected dot.
	 */
	private void updateFooterButtons() {
		buttonContainer.setViews(getButtonsList());
		updateSlectedPage();
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	/**
	 * Steps back one view unless the first view is shown. CustomGestureDetector has already
	 * mirrored the direction for right-to-left locales.
	 */
	@Override
	public void onSwipeLeft() {
		if (currentView != FIRST_VIEW) {
			onSwipe(-1);
		}
	}

	@Override
	public void onSwipeRigth() {
		if (currentView != getLastView()) {
			onSwipe(1);
		}
	}

	/**
	 * direction is -1 or +1. The adapter is swapped first, then the header and the dot are updated
	 * for the new view.
	 */
	private void onSwipe(int direction) {
		currentView += direction;
		changeView();
		updateHeader();
		updateSlectedPage();
	}

	/**
	 * In right-to-left locales the dot is mirrored: with 3 views, view 0 lights dot 2.
	 */
	private void updateSlectedPage() {
		for (ImageView currentPage : pages) {
			currentPage.setSelected(false);
		}
		int viewToShow;
		if (CustomLocaleUtil.isRTL()) {
			viewToShow = pages.length - 1 - currentView;
		} else {
			viewToShow = currentView;
		}
		pages[viewToShow].setSelected(true);
	}

	abstract protected void updateHeader();

	abstract protected void createNewAdapters();

	/**
	 * Swapping the adapter resets the scroll, so the remembered row is selected again.
	 */
	protected void changeView() {
		list.setAdapter(adapters[currentView]);
		list.setSelection(currentPosition);
	}

	abstract protected void loadMyRank();

	abstract protected void loadPage(int page);

	abstract protected void loadTop();

	abstract protected void loadSearch();

	abstract protected void setUserAndAllianceId();

	/**
	 * Both arguments are string resource ids, resolved through getRealString.
	 */
	protected void updateText(int text3, int text4) {
		thirdColumn.setText(getRealString(text3));
		fourthColumn.setText(getRealString(text4));
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.ranking_main_view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// These values feed onScrollStateChanged, which uses them to decide whether an end of the
		// list has been reached.
		currentPosition = firstVisibleItem;
		totalItems = totalItemCount;
	}

	protected AbstractView<E, C>.AbstractOnClickListener listener = new AbstractView<E, C>.AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case TOP:
				loadTop();
				break;
			case MY_RANK:
				loadMyRank();
				break;
			case SEARCH:
				loadSearch();
				break;
			}
		}
	};

	/**
	 * Highlights the row whose rank is the user's own rank.
	 */
	protected void setTextItemTextColor(TextView tv, int rank) {
		int color;
		if (rank == ((RankingModel) model).getRank()) {
			color = getResources().getColor(R.color.TextColorLightTheme);
		} else {
			color = getResources().getColor(
					R.color.TextColorInDefaultBackground);
		}
		tv.setTextColor(color);
	}

	protected void createAllianceDialog(
			RankingAlliancesDialogEntity alliance, Bundle param) {
		RankingAllianceDialogController dialogController = ControllerFactory
				.getDialogController(RankingAllianceDialog.class);
		// The hosting activity must implement IOControllerCallback, or this cast throws.
		dialogController
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingAllianceDialog.class, alliance, dialogController,
				param, null);
		dialog.show(getFragmentManager(),
				RankingAllianceDialog.TAG);
	}

	private int totalItems = 0;
	/**
	 * Holds the last page requested so the same page is not requested twice in a row.
	 * Integer.MIN_VALUE means none has been requested yet.
	 */
	private int lastRequestedPage = Integer.MIN_VALUE;

	/**
	 * Acts only when scrolling stops, and needs at least one loaded page. At the top, it asks for
	 * the page below the lowest loaded page if that page is positive: with [3] loaded it loads
	 * page 2 and moves currentPosition from 0 to 20. When the last row is visible and more pages
	 * exist, it asks for the page after the highest loaded page.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			return;
		}
		if (currentPosition == 0) {
			// at the top: load the previous page
			int page = loadedPages.get(0).intValue() - 1;
			if (page > 0 && page != lastRequestedPage) {
				loadPage(page);
				lastRequestedPage = page;
				currentPosition += ITEMS_PER_PAGE;
			}
		} else {
			int lastVisiblePosition = list.getLastVisiblePosition();
			if (lastVisiblePosition >= totalItems - 1 && !isLastPage) {
				int lastLoadedPage = loadedPages
						.get(loadedPages.size() - 1).intValue();
				int nextPage = lastLoadedPage + 1;
				if (nextPage != lastRequestedPage) {
					loadPage(nextPage);
					lastRequestedPage = nextPage;
				}
			}
		}
	}

}
