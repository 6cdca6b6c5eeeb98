package com.renretix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ListFragment;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renretix.adapters.MenuAdapter;
import com.renretix.adapters.MenuFilter;
import com.renretix.adapters.MenuRow;
import com.renretix.adapters.ProductRow;
import com.renretix.adapters.SectionHeader;
import com.renretix.api.ResultCallback;
import com.renretix.api.lookup.CityLookupResponse;
import com.renretix.api.lookup.CityLookupTask;
import com.renretix.restaurants.MenuSectionsLoader;
import com.renretix.restaurants.MenuSectionsResult;
import com.renretix.restaurants.UserDiscountLoader;
import com.renretix.restaurants.UserDiscountResult;
import com.renretix.customtypeface.CustomTypeface;
import com.renretix.model.CartItem;
import com.renretix.model.City;
import com.renretix.model.ProductCategory;
import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.analytics.Analytics;
import com.renretix.utils.AppUtils;
import com.renretix.utils.Promotion;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MenuFragment extends ListFragment implements MenuFilter.OnMenuActionListener {

	ArrayList<ProductCategory> categories;
	ArrayList<CartItem> products;
	ArrayList<MenuRow> menuRows;
	MenuAdapter menuAdapter;
	Restaurant restaurant;
	View rootView;

	Promotion promotion;
	boolean isVisibleToUser = false;
	
	MenuSectionsLoader menuTask;
	UserDiscountLoader discountTask;
	private CityLookupTask productsTask;
	
	ImageView searchIcon, clearButton;
	AutoCompleteTextView searchField;
	MenuItem searchItem;
	View searchActionView;
	
	static boolean needsRefresh = false;
	public ImageLoadingListener imageListener = new MenuImageListener();
	RelativeLayout bottomHeader;
    RelativeLayout topHeader;
    
    public boolean isLargeScreen = false;

    Dialog errorDialog, infoDialog;
    private boolean menuLoaded = false;
    private DecimalFormat priceFormat = new DecimalFormat("0.##");
    TextView emptyText;
    
    RelativeLayout emptyView;
	int selectedIndex = 0;
	String currentFilter = "", lastFilter = "";
    boolean clickInProgress = false;
    
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		this.isVisibleToUser = menuVisible;
		// Hiding the fragment clears the filter so the full menu shows next time. Failures are
		// only printed.
		if (!menuVisible) {
			try {
				filterMenu("");
			} catch (Exception e) {
				System.out.println(e+"filter");
			}
		} 
	}

	@Override
	public void setEmptyStateVisible(int length) {
		if (length == 0) {
			getListView().setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyText.setTypeface(((RestaurantDetailActivity)getActivity()).mediumTypeface);
			// The message quotes currentFilter, which filterMenu sets before filtering.
			emptyText.setText(getString(R.string.menu_empty_page_1) + " \"" + currentFilter + "\" " + getString(R.string.menu_empty_page_2));
		} else {
			getListView().setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_menu, container, false);
		emptyView = (RelativeLayout)rootView.findViewById(R.id.empty_view);
		emptyText = (TextView)rootView.findViewById(R.id.empty_text_view);
		setHasOptionsMenu(true);
		
		// The value comes from a boolean resource, so it follows the resource qualifiers of the
		// current configuration.
		if (this.getActivity().getResources().getBoolean(R.bool.is_large_screen)) {
			isLargeScreen  = true;
		} else {
			isLargeScreen =  false;
		}

		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
		
		com.a.a.a_2.b();
		Analytics.trackScreen("FragmentMenu", ((RestaurantDetailActivity)getActivity()).getSession(), ((RestaurantDetailActivity)getActivity()).restaurant, AppUtils.getAppVersion(getActivity()));

		// needsRefresh is static, so a flag set anywhere refreshes whichever instance resumes
		// next. The menu is rebuilt from the cached categories.
		if (needsRefresh) {
			needsRefresh = false;
			populateMenu(null);
			menuAdapter.notifyDataSetChanged();
			showMenu();
		}
		} catch (Exception e) {}
	}

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    // Each task's progress is dismissed before the task is cancelled, and the adapter is
	    // detached along with the view.
	    if (this.menuTask!=null) {this.menuTask.dismissProgress();
		this.menuTask.cancel(true);}
    if (this.discountTask!=null) {this.discountTask.dismissProgress();
		this.discountTask.cancel(true);}
    if (this.productsTask!=null) {this.productsTask.dismissProgress();this.productsTask.cancel(true);}
	    setListAdapter(null);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 registerForContextMenu(getListView());
		 getListView().setStackFromBottom(false);
		 // setOverScrollMode exists only from API 9.
		 if (android.os.Build.VERSION.SDK_INT > 8) getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		 getListView().setVerticalFadingEdgeEnabled(false);
		 setHasOptionsMenu(true);
		 
		 // After a restore, the saved session and restaurant go back into the activity. In both
		 // branches the fragment's restaurant is then read from the activity.
		 if (savedInstanceState != null) {
			 ((RestaurantDetailActivity)getActivity()).setSession((Session2)savedInstanceState.getSerializable("extra_session"));
			 ((RestaurantDetailActivity)getActivity()).restaurant = ((Restaurant)savedInstanceState.getSerializable("extra_restaurant"));
		 } else {
			 restaurant = ((RestaurantDetailActivity)getActivity()).restaurant;
		 }
		 
		 this.restaurant = ((RestaurantDetailActivity)getActivity()).restaurant;
		 // A non-zero static Session2.userDiscount overrides the restaurant's user discount.
		 if (Session2.userDiscount != 0.0) {
			 restaurant.setUserDiscount(Session2.userDiscount);
		 }
		 
		 // Rows that survive a view recreation are reused without refetching. Only the adapter is
		 // created if it is missing.
		 if (this.menuRows!=null) {    
			 if(menuAdapter==null) {         
				 menuAdapter = new MenuAdapter(getActivity(), ((RestaurantDetailActivity)getActivity()).getSession().getCity().getCountry().getShortName(), menuRows, ((RestaurantDetailActivity)getActivity()).getSession().getCurrencySymbol(), this);
				 showMenu();
	         } else showMenu();
		 } else {
			 // On large screens with a user discount and a logged-in user, the discount is fetched
			 // first and its callback then fetches the menu.
			 if (this.isLargeScreen && ((RestaurantDetailActivity)getActivity()).restaurant.getUserDiscount()>0 && ((RestaurantDetailActivity)getActivity()).getSession().getUser()!=null) {
				 fetchDiscount(((RestaurantDetailActivity)getActivity()).restaurant.getId());
			 } else {
				 // Without a user, a large-screen user discount zeroes the restaurant discount
				 // before the menu is fetched.
				 if (this.isLargeScreen && ((RestaurantDetailActivity)getActivity()).restaurant.getUserDiscount()>0) { ((RestaurantDetailActivity)getActivity()).restaurant.setDiscount(0); restaurant = ((RestaurantDetailActivity)getActivity()).restaurant;}
				 fetchMenu(restaurant.getId());
			 }
		 }
	}
	
    private void showMenu() {
		if (!AppUtils.isTrackingDisabled(getActivity().getApplicationContext()) && ((((RestaurantDetailActivity)getActivity()).getTracker()!=null))) {
			((RestaurantDetailActivity)getActivity()).getTracker().send(
			     new HitBuilders.EventBuilder()
			        .setCategory("RestaurantProfile")
			        .setAction("ViewDidLoad")
			        .setLabel("ViewMenu")
			        .setCampaignParamsFromUrl(((RestaurantDetailActivity)getActivity()).getAnalyticsUserId())
			        .build());
			}

        // The old headers are removed first, so repeated calls such as the refresh in onResume do
        // not stack headers.
        if (topHeader != null) {
        	getListView().removeHeaderView(topHeader);
        }
        if (bottomHeader != null) {
            getListView().removeHeaderView(bottomHeader);
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        
        // true when the closed-state header replaces the promotions header
        boolean open = false;
        boolean banner = this.promotion!=null && this.promotion.getImageUrl()!=null && !this.promotion.getImageUrl().equals("");
        // A header is built only when the state is 2 or above, the restaurant has a discount, it
        // offers pickup, or the menu has a banner image.
        if (restaurant.getStatus() == 2 || restaurant.hasDiscount() || restaurant.getStatus() > 2 || restaurant.hasPickup() || banner) {
			topHeader = (RelativeLayout) inflater.inflate(R.layout.menu_header_top, null);
			bottomHeader = (RelativeLayout) inflater.inflate(R.layout.menu_header, null);
	        
	        TextView deliveryEta  = (TextView)topHeader.findViewById(R.id.delivery_header_text);
	        TextView pickupEta = (TextView) topHeader.findViewById(R.id.pickup_header_text);
	        View pickupDash = topHeader.findViewById(R.id.pickup_dash);
	        
	        deliveryEta.setTypeface(((RestaurantDetailActivity)getActivity()).mediumTypeface);
	        pickupEta.setTypeface(((RestaurantDetailActivity)getActivity()).lightTypeface);
	        
	        TextView alternate = (TextView)bottomHeader.findViewById(R.id.alternate_text);
	        RelativeLayout alternateBackground = (RelativeLayout) bottomHeader.findViewById(R.id.alternate_background);
	        alternate.setTypeface(((RestaurantDetailActivity)getActivity()).mediumTypeface);
	        
	        if (restaurant.getStatus() > 2) {
	        	
	            alternate.setText(CustomTypeface.getStyledText(this.getActivity(), this.getActivity().getResources().getString(R.string.closed_today), R.style.alternate_text_normal));
	            alternateBackground.setBackgroundResource(R.color.lighterTransparent);
	            open = true;
	        } else if (restaurant.getStatus() == 2) {
            	// getNextOpeningTime() must contain a 'T' followed by a time with ':', or the
            	// array indexing throws. For a time part of "09:30:00" the header shows "09:30"
            	// after the opens text.
            	String[] splitEta = restaurant.getNextOpeningTime().split("T");
            	splitEta = splitEta[1].split(":");
        		alternate.setText(restaurant.acceptsPreOrders() ? 
        				CustomTypeface.getStyledText(getActivity(), getString(R.string.opens) + " " + splitEta[0] + ":" + splitEta[1] + getString(R.string.only_for_arrival), R.style.alternate_text_orange) :
        				CustomTypeface.getStyledText(getActivity(), getString(R.string.opens) + " " + splitEta[0] + ":" + splitEta[1], R.style.alternate_text_orange));
        		alternateBackground.setBackgroundResource(R.color.full_transparent_white);
        		open = true;
	        } else if ((restaurant.hasDiscount() || ((RestaurantDetailActivity)getActivity()).restaurant.getUserDiscount()>0)&& restaurant.hasPickup()) {
	        	
	        	SpannableString text;
	        	if (((RestaurantDetailActivity)getActivity()).restaurant.getUserDiscount()>0 && this.isLargeScreen) {
	        		// The user discount is truncated for display, so 12.7 shows as "12%".
	        		text =  CustomTypeface.getStyledText(this.getActivity(), (int)restaurant.getUserDiscount()+ "% " + getString(R.string.delivery_menu_discount), R.style.alternate_text_orange_delivery);
	                pickupEta.setVisibility(View.GONE);
        		} else {
        			text =  CustomTypeface.getStyledText(this.getActivity(), getString(R.string.also) + " " + restaurant.getDiscount() + "% "  + getString(R.string.discount), R.style.alternate_text_orange_delivery);
        		}
        		deliveryEta.setText(text);
			        
            	RelativeLayout dHeader = ((RelativeLayout)topHeader.findViewById(R.id.delivery_strip));
            	dHeader.setBackgroundResource(R.color.light_orange);
            	((RelativeLayout)topHeader.findViewById(R.id.full_strip)).setVisibility(View.VISIBLE);
                TextView pickupDiscount  = (TextView)topHeader.findViewById(R.id.pickup_text);
                TextView pickupEtaText  = (TextView)topHeader.findViewById(R.id.pickup_eta_text);
                
                pickupDiscount.setText(getString(R.string.full_dove) + " ");
                pickupDiscount.setTypeface(((RestaurantDetailActivity)getActivity()).mediumTypeface);
                // priceFormat drops trailing zeros: 150.0 prints "150", 150.5 prints "150.5", and
                // 150.456 prints "150.46".
                pickupEtaText.setText(getString(R.string.pickup_minimum) + " " + ((RestaurantDetailActivity)getActivity()).getSession().getCurrencySymbol() + priceFormat.format(restaurant.getPickupAmount()));
                pickupEtaText.setTypeface(((RestaurantDetailActivity)getActivity()).regularTypeface);
                
	        } else if ((restaurant.hasDiscount() || ((RestaurantDetailActivity)getActivity()).restaurant.getUserDiscount()>0)&& !restaurant.hasPickup()) {
	        	SpannableString text;
	        	if (((RestaurantDetailActivity)getActivity()).restaurant.getUserDiscount()>0 && this.isLargeScreen) {
	        		text =  CustomTypeface.getStyledText(this.getActivity(), (int)restaurant.getUserDiscount()+ "% " + getString(R.string.delivery_menu_discount), R.style.alternate_text_orange_delivery);
	                pickupEta.setVisibility(View.GONE);
        		} else {
        			text =  CustomTypeface.getStyledText(this.getActivity(), getString(R.string.also) + " " + restaurant.getDiscount() + "% "  + getString(R.string.discount), R.style.alternate_text_orange_delivery);
        		}
        		deliveryEta.setText(text);
        		deliveryEta.setText(text);
				topHeader.setBackgroundResource(R.color.light_orange);
		    	
            } else if (!restaurant.hasDiscount() && !(((RestaurantDetailActivity)getActivity()).restaurant.getUserDiscount()>0) && restaurant.hasPickup()) {
            	((RelativeLayout)topHeader.findViewById(R.id.delivery_strip)).setVisibility(View.GONE);

            	RelativeLayout pHeader = ((RelativeLayout)topHeader.findViewById(R.id.full_strip));
            	pHeader.setVisibility(View.VISIBLE);
                TextView pickupDiscount  = (TextView)topHeader.findViewById(R.id.pickup_text);
                TextView pickupEtaText  = (TextView)topHeader.findViewById(R.id.pickup_eta_text);
                
                pickupDiscount.setText(getString(R.string.full_dove) + " ");
                pickupDiscount.setTypeface(((RestaurantDetailActivity)getActivity()).mediumTypeface);
                pickupEtaText.setText(getString(R.string.pickup_minimum) + " " + ((RestaurantDetailActivity)getActivity()).getSession().getCurrencySymbol() + priceFormat.format(restaurant.getPickupAmount()));
                pickupEtaText.setTypeface(((RestaurantDetailActivity)getActivity()).regularTypeface);
                
                pickupEta.setVisibility(View.GONE);
                pickupDash.setVisibility(View.GONE);
            } else {
            	// Built for the banner alone, so no strip shows above it.
            	((RelativeLayout)topHeader.findViewById(R.id.delivery_strip)).setVisibility(View.GONE);
            }
	        
	        // Only one of the two headers is added, and it is added as not selectable.
	        if (open) getListView().addHeaderView(bottomHeader, null, false);
	        else getListView().addHeaderView(topHeader, null, false);
		}

		if (banner) {
			ProgressBar progressBar;
        	ImageView image;
		
			if (open) {
				progressBar = ((ProgressBar)bottomHeader.findViewById(R.id.proggy_bar));
				image = ((ImageView)bottomHeader.findViewById(R.id.menu_image));
			} else {
 
				progressBar = ((ProgressBar)topHeader.findViewById(R.id.progress_bar));
				image = ((ImageView)topHeader.findViewById(R.id.menu_banner));
						
			}
			
			// populateMenu stores product id 0 when the banner has no product, so such a banner is
			// not clickable.
			if(this.promotion.getProductId() != 0) {
				image.setClickable(true);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openFeaturedProduct(v);
				}
			});
			
			} else image.setClickable(false);
			
			progressBar.setVisibility(View.VISIBLE);
        	image.setVisibility(View.VISIBLE);
        	// The new listener holds the progress bar of the header in use and hides it once the
        	// image arrives.
        	this.imageListener = new MenuImageListener(progressBar);
        	String imgUrl = this.promotion.getImageUrl();
		    ImageLoader.getInstance().displayImage(imgUrl, image, this.imageListener);
		}
		menuAdapter.setRows(menuRows);
		setListAdapter(menuAdapter);
        ((ProgressBar)rootView.findViewById(R.id.loader)).setVisibility(View.GONE);
        this.menuLoaded = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.a.a.a_2.c();
	}

	public void filterMenu(String filter) {
		// Ignored until rows exist. The untrimmed text is kept for the empty message, and the
		// trimmed text is applied.
		if (menuRows !=null && menuRows.size() !=0 && filter != null) {
			currentFilter = filter;
			menuAdapter.getFilter().filter(filter.toString().trim());
			menuAdapter.getFilter().filter(filter.toString().trim());
		}
	}
	
	public void resetFilter() {
		menuAdapter.resetRows();
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
	}
	
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		// clickInProgress blocks a second launch. It is cleared in onActivityResult, when the
		// info dialog path runs, or when the tap opens nothing.
		if (!this.clickInProgress) {
			this.clickInProgress = true;
			// Products open while the state is below 2, or at state 2 when pre-orders are
			// accepted. States above 2 always show the info dialog.
			if ((((RestaurantDetailActivity)getActivity()).restaurant.getStatus() < 2 || ((RestaurantDetailActivity)getActivity()).restaurant.acceptsPreOrders()) && ((RestaurantDetailActivity)getActivity()).restaurant.getStatus() <= 2) {
				int pos = position;
				// the header view takes the first list position
				if (this.topHeader!=null) {
					pos-=1;
				}
			
				try {	
					// The ProductRow cast fails for a header row, and the catch drops the click.
					ProductRow resultCat = (ProductRow)menuAdapter.getRows().get(pos);
					CartItem clickedProduct = null;
					Iterator<CartItem> resultsItera = products.iterator();
					while(resultsItera.hasNext()) {
						CartItem res = resultsItera.next();
						// The last matching id wins. With no match, the extra put on the intent is
						// null.
						if (res.getId().equals(resultCat.getProductId())) {
							clickedProduct = res;
						}
					}
					Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
					intent.putExtra("extra_restaurant", restaurant);
					intent.putExtra("extra_menu_product", clickedProduct);
					intent.putExtra("extra_session", ((RestaurantDetailActivity)getActivity()).getSession());
					intent.putExtra("restaurant_position", ((RestaurantDetailActivity)getActivity()).position);
					intent.putExtra("restaurant_arrival", ((RestaurantDetailActivity)getActivity()).arrival);
					// Request code 9 is shared with openFeaturedProduct, and onActivityResult
					// handles both the same way.
					startActivityForResult(intent, 9);
				} catch (Exception e) {
					this.clickInProgress = false;
					System.out.println(e+"menu");
				}
			} else {
				this.clickInProgress = false;
				this.infoDialog = new Dialog(getActivity());
		        this.infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        this.infoDialog.setCanceledOnTouchOutside(true);
		        this.infoDialog.setContentView(R.layout.info_dialog);

		        TextView text = (TextView)infoDialog.findViewById(R.id.info_text);
		        text.setText(getString(R.string.welcome_purchase_off));
		     
		        RelativeLayout container = (RelativeLayout)infoDialog.findViewById(R.id.dialog_layout); 
		        container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						infoDialog.dismiss();
					}
				});
		        infoDialog.show();
			}
		}
	}

	public void openFeaturedProduct(View view) {
		if (!this.clickInProgress) {
			this.clickInProgress = true;
		if ((((RestaurantDetailActivity)getActivity()).restaurant.getStatus() < 2 || ((RestaurantDetailActivity)getActivity()).restaurant.acceptsPreOrders()) && ((RestaurantDetailActivity)getActivity()).restaurant.getStatus() <= 2) {
				try {	
					CartItem clickedProduct = null;
					Iterator<CartItem> resultsItera = products.iterator();
					while(resultsItera.hasNext()) {
						CartItem res = resultsItera.next();
						// The banner product is matched by numeric id. With no match, the extra is
						// null.
						if (res.getId().longValue() == promotion.getProductId()) {
							clickedProduct = res;
						}
					}
					Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
					intent.putExtra("extra_restaurant", restaurant);
					intent.putExtra("extra_menu_product", clickedProduct);
					intent.putExtra("extra_session", ((RestaurantDetailActivity)getActivity()).getSession());
					startActivityForResult(intent, 9);
				} catch (Exception e) {
					System.out.println(e+"menu");
				}
			} else {
				this.clickInProgress = false;
				this.infoDialog = new Dialog(getActivity());
		        this.infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        this.infoDialog.setCanceledOnTouchOutside(true);
		        this.infoDialog.setContentView(R.layout.info_dialog);

		        TextView text = (TextView)infoDialog.findViewById(R.id.info_text);
		        text.setText(getString(R.string.welcome_purchase_off));
		     
		        RelativeLayout container = (RelativeLayout)infoDialog.findViewById(R.id.dialog_layout); 
		        container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						infoDialog.dismiss();
					}
				});
		        infoDialog.show();
			}
		}
	}
	
	   public void fetchMenu(Long id) {
			menuTask = new MenuSectionsLoader(getActivity(), false);
			menuTask.setCallback(menuListener);
			menuTask.execute(id);
	   }
		
private ResultCallback<MenuSectionsResult> menuListener = new ResultCallback<MenuSectionsResult>()	{
		
		@Override
		public void onResult(MenuSectionsResult res)	{
			try {
				// A statusCode of 0 starts fetchProducts and leaves the menu unbuilt. Any other
				// result builds the rows, creates a new adapter and shows the menu.
				if ((res!=null && res.statusCode == 0)) {
					fetchProducts("GetRestaurantMenu", ((RestaurantDetailActivity) getActivity()).getSession().getCity(), ((RestaurantDetailActivity) getActivity()).getSession().getToken());
				} else {
				populateMenu(res);
				createAdapter();
		        // The user discount replaces the restaurant discount only on large screens, with a
		        // logged-in user, and when getOriginalDiscount() is -1.0.
		        if (MenuFragment.this.isLargeScreen && ((RestaurantDetailActivity)getActivity()).restaurant.getUserDiscount()>0 && ((RestaurantDetailActivity)getActivity()).getSession().getUser()!=null && ((RestaurantDetailActivity)getActivity()).restaurant.getOriginalDiscount()==-1.0) {
				    	((RestaurantDetailActivity)getActivity()).restaurant.setDiscount(Integer.valueOf((int)((RestaurantDetailActivity)getActivity()).restaurant.getUserDiscount()));
				    }
				showMenu();
				}
			} 
			catch (Exception e) { 
				System.out.println(e.toString());
			}

		}
		
		@Override
		public void onFailure()	{
			if (MenuFragment.this.isVisibleToUser) {
				errorDialog = new Dialog(getActivity());
				errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				errorDialog.setCancelable(false);
				errorDialog.setContentView(R.layout.connclose_dialog);
				((Button)errorDialog.findViewById(R.id.error_button)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						errorDialog.dismiss();
						
					}
				});
				errorDialog.show();
			}
		}
};	
	
private ResultCallback<UserDiscountResult> discountListener = new ResultCallback<UserDiscountResult>() {
	
	@Override
	public void onResult(UserDiscountResult res)	{
		try {
			// A statusCode of 0 leaves the discount fields untouched and starts fetchProducts
			// instead.
			if (res!=null && res.statusCode == 0) {
				fetchProducts("GetRestaurantUserDiscount", ((RestaurantDetailActivity) getActivity()).getSession().getCity(), ((RestaurantDetailActivity) getActivity()).getSession().getToken());
			} else {
				// A positive returned discount on a large screen becomes the restaurant discount,
				// truncated to int. If it equals the current discount, the user discount is set to
				// 0. Otherwise the user discount is zeroed and the returned value is stored as a
				// percent.
				if (res.getDiscount()>0 && isLargeScreen) {
					if (res.getDiscount()==((RestaurantDetailActivity)getActivity()).restaurant.getDiscount().intValue()) {
						((RestaurantDetailActivity)getActivity()).restaurant.setUserDiscount(0.0);
					}
					((RestaurantDetailActivity)getActivity()).restaurant.setDiscount(Integer.valueOf((int) res.getDiscount()));
				} else {
					((RestaurantDetailActivity)getActivity()).restaurant.setUserDiscount(0.0);
					((RestaurantDetailActivity)getActivity()).restaurant.setUserDiscountPercent((int) res.getDiscount());
				}	
				// The menu is fetched only after the discount fields are set, because populateMenu
				// applies them to every product.
				fetchMenu(restaurant.getId());
			}
		} catch(Exception e) {
			System.out.println(e.toString());
		}
	}
	
	@Override
	public void onFailure()	{
		if (isVisibleToUser) {
			errorDialog = new Dialog(getActivity());
			errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errorDialog.setCancelable(false);
			errorDialog.setContentView(R.layout.connclose_dialog);
			((Button)errorDialog.findViewById(R.id.error_button)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					errorDialog.dismiss();
					
				}
			});
			errorDialog.show();
		}
	}
};	
	
	private void populateMenu(MenuSectionsResult response) {
		
		// A null response rebuilds from the categories of the last load, using the activity's
		// current restaurant. It needs an earlier non-null call and an existing adapter.
		if (response==null) {
			menuAdapter.clear();
			restaurant = ((RestaurantDetailActivity)getActivity()).restaurant;
		} else {
        	categories = response.getSections();
			if (response.getBannerProduct()!=null) promotion = new Promotion(response.getBannerUrl(), response.getBannerProduct().getId());
			else promotion = new Promotion(response.getBannerUrl(), 0);
		}
   
		
		// Both lists are rebuilt on every call. products is the list that clicks search by id.
		products = new ArrayList<CartItem> ();
		menuRows = new ArrayList<MenuRow> ();
		for (ProductCategory s : categories) {
			menuRows.add(new SectionHeader(s.getName(), s.getDescription()));
			for (CartItem p : s.getProducts()) {
				// The restaurant discount is pushed onto every product, so it must be final before
				// the rows are built. The discount callback sets it before calling fetchMenu.
				if (restaurant.getDiscount().intValue()>0) {
					p.setDiscount(restaurant.getDiscount().intValue());
				}
				products.add(p);
				double offerPrice = 0;
				// The offer price is the price minus the restaurant discount percent. A price of
				// 200 with a discount of 15 gives 200 - 30 = 170. Products that are not
				// discountable keep 0.
				if (p.isDiscountable()) offerPrice = p.getBasePrice()-(p.getBasePrice()*restaurant.getDiscount().intValue()/100);
				// 0 means no offer price. This also covers a zero discount, where the computed
				// offer equals the price.
				if (p.getBasePrice()==offerPrice) offerPrice=0;
				menuRows.add(new ProductRow(p.getId(), p.getName(), p.getBasePrice(), offerPrice, p.getDescription(), p.getOptionsCount()>0, s.getName()));
			}
		} 
			
		// This sentinel header makes the last product of the last section see a header after it,
		// so it is marked bottom. The position loop depends on it being last.
		menuRows.add(new SectionHeader("final"));
		
		// Marks each product row with its place inside its section
        for(int i=0; i<menuRows.size(); i++) {
        		if(menuRows.get(i).isHeader()) continue;
        		// The reads at i-1 and i+1 stay in range because row 0 is always a SectionHeader
        		// and the last row is the "final" header. So every product row has a row on each
        		// side.
        		if (menuRows.get(i-1).isHeader()) { //isHeader 
        			if (menuRows.get(i+1).isHeader()) { //siguente es header
        				if (((SectionHeader)menuRows.get(i-1)).getDescription()!=null && !((SectionHeader)menuRows.get(i-1)).getDescription().equals(""))
        					((ProductRow)menuRows.get(i)).setPosition("bottom");
        				else ((ProductRow)menuRows.get(i)).setPosition("alone");
        				continue;
        			} else {
        				if (((SectionHeader)menuRows.get(i-1)).getDescription()!=null && !((SectionHeader)menuRows.get(i-1)).getDescription().equals(""))
        					((ProductRow)menuRows.get(i)).setPosition("middle");
        				else ((ProductRow)menuRows.get(i)).setPosition("top");
        			}
        			continue;
        		}
        		if (menuRows.get(i+1).isHeader()) {
        			((ProductRow)menuRows.get(i)).setPosition("bottom");
        			continue;
        		} else {
        			((ProductRow)menuRows.get(i)).setPosition("middle");
        		}
        }
		
        // Only the null path binds the adapter here. A fresh load leaves binding to createAdapter
        // and showMenu.
        if (response==null) {
        	menuAdapter.setRows(menuRows);
        	setListAdapter(menuAdapter);
        }
	}
	
	public void fetchDiscount(Long id) {
		discountTask = new UserDiscountLoader(getActivity(), false);
		discountTask.setCallback(discountListener);
		discountTask.execute(id);
 	}


private ResultCallback<CityLookupResponse> productsListener = new ResultCallback<CityLookupResponse>()	{

		@Override
		public void onResult(CityLookupResponse res)	{}
		
		@Override
		public void onFailure()	{}
	};

public void fetchProducts(String searchTerm, City city, String userId) {
    productsTask = new CityLookupTask(getActivity());
    productsTask.setCallback(productsListener);
    productsTask.execute(searchTerm,city, userId);
}
	
	public void createAdapter() {
		menuAdapter = new MenuAdapter(getActivity(), ((RestaurantDetailActivity)getActivity()).getSession().getCity().getCountry().getShortName(), menuRows, ((RestaurantDetailActivity)getActivity()).getSession().getCurrencySymbol(), this);
	}
	
	public void setupSearchField() {
		 searchField.setHint(getString(R.string.restaurant));
		 searchField.addTextChangedListener(new TextWatcher() {

			    @Override
			    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ( s.length() >= 1) {
        			       MenuFragment.this.clearButton.setVisibility(View.VISIBLE);
        			       searchIcon.setVisibility(View.GONE);
                    } else {
                    	MenuFragment.this.clearButton.setVisibility(View.GONE);
    			       searchIcon.setVisibility(View.VISIBLE);
                    }
                    // Fewer characters after the change means a deletion. The rows are reset
                    // before the shorter text is applied.
                    if (before > count) {
                        MenuFragment.this.resetFilter();
                    }
			        if (s != null) {
			            filterMenu(s.toString());
			        }
			    }

			    @Override
			    public void afterTextChanged(Editable s) {
			    }

			    @Override
			    public void beforeTextChanged(CharSequence s, int start,
			            int count, int after) {
			    }
			});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_search) {
			searchField.clearFocus();
			final Handler handler = new Handler();
			// Posted 100 ms later, this sends a synthetic down and up at (0,0) to the search field
			// so it receives a tap.
			handler.postDelayed(new Runnable() {
			  @Override
			  public void run() {
				  long downTime = SystemClock.uptimeMillis();
				  long eventTime = SystemClock.uptimeMillis();
				  float x = 0.0f;
				  float y = 0.0f;
				  int metaState = 0;
				  MotionEvent motionEvent = MotionEvent.obtain(
				      downTime, 
				      eventTime, 
				      MotionEvent.ACTION_DOWN, 
				      x, 
				      y, 
				      metaState
				  );
				  MotionEvent motionEvent2 = MotionEvent.obtain(
					      downTime, 
					      eventTime, 
					      MotionEvent.ACTION_UP, 
					      x, 
					      y, 
					      metaState
					  );
				  searchField.dispatchTouchEvent(motionEvent);
				  searchField.dispatchTouchEvent(motionEvent2);
			  }
			}, 100);

			return true;
		} else {
			searchField.clearFocus();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.detail, menu);
        searchItem = menu.findItem(R.id.menu_search);
		searchActionView = MenuItemCompat.getActionView(searchItem);
		searchField = (AutoCompleteTextView) searchActionView.findViewById(R.id.searchAutoCompleteTextView);
		searchField.setTypeface(((RestaurantDetailActivity)getActivity()).mediumTypeface);
		searchIcon = ((ImageView)searchActionView.findViewById(R.id.search_icon));
		clearButton = ((ImageView)searchActionView.findViewById(R.id.clear_button));
		clearButton.setVisibility(View.GONE);
    	searchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
    	
    	clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchField.setText("");
			}
		});
		
    	searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	// The search key is consumed here. Other actions fall through to the default
            	// handling.
            	if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            		MenuItemCompat.collapseActionView(searchItem);
            		return true;
                }
            	return false;
            }
        });
		setupSearchField();
        MenuItemCompat.setOnActionExpandListener(searchItem,
        		new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
            	hideKeyboard();
            	MenuFragment.this.searchField.clearFocus();
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
            	// Returns false until the menu has loaded. Once loaded, it shows the keyboard and
            	// puts the cursor at the end of the existing text.
            	if (MenuFragment.this.menuLoaded) {
            		try{
                		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);            
                		inputMethodManager.toggleSoftInput(2, 0);
                	} catch(Exception e) {
                		System.out.println(e);
                	}
                	int length = MenuFragment.this.searchField.getText().length();
                	MenuFragment.this.searchField.setSelection(length);
                	MenuFragment.this.searchField.requestFocus();
                	return true;
            	} else {
            		return false;
            	}
                
            }
        });
		
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Clicks are re-enabled whatever the result.
		this.clickInProgress = false;
		// The result intent must carry the session; a null data intent throws here.
		Session2 sesh = (Session2)data.getSerializableExtra("extra_session");
		((RestaurantDetailActivity)getActivity()).refreshCart(sesh);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("extra_session", ((RestaurantDetailActivity)getActivity()).getSession());
        outState.putSerializable("extra_restaurant", restaurant);

        super.onSaveInstanceState(outState);
    }

	
	public static class MenuImageListener extends SimpleImageLoadingListener {

	    /**
	     * The list is static, so the first-display branch runs once per URL for the life of the
	     * process. Nothing here removes entries.
	     */
	    static final List<String> loadedImageUrls = Collections.synchronizedList(new LinkedList<String>());
	    /**
	     * The bar of this listener's header; the no-argument listener has none.
	     */
	    ProgressBar progressBar;
	    
	    public MenuImageListener(ProgressBar bar) {
	    	progressBar = bar;
	    }
	    
	    public MenuImageListener(){}
	    
	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        // A null bitmap leaves the progress bar visible.
	        if (loadedImage != null) {
	        	progressBar.setVisibility(View.GONE);
	            ImageView imageView = (ImageView) view;
	            boolean firstDisplay = !loadedImageUrls.contains(imageUri);
	            if (firstDisplay) {
	                FadeInBitmapDisplayer.animate(imageView, 500);
	                loadedImageUrls.add(imageUri);
	            }
	        }
	    }
	}
}
