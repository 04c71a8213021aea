/*
 * Feeds a RecyclerView of filter thumbnails built from a base list plus every downloaded category
 * whose preference flag is 1, with user favorites inserted as extra rows starting at index 2.
 * loadFilters builds filterTypes in a fixed category order, records where each category begins,
 * and collects the downloaded filters' names and file paths in that same order; the constructor
 * runs it once. Binding shows each row's thumbnail, name, favorite mark and selection colour. A
 * tap moves the selection and tells the listener, and a long press adds or removes a favorite. The
 * favorite lists and count are static, so every instance of the adapter shares them.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.prettyeditor.pro.R;
import com.camera.prettyeditor.pro.main.filter.helper.FilterHelper;
import com.camera.prettyeditor.pro.main.filter.helper.FilterType;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoolFilterAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by all adapter instances; the long-press handler raises it by one on each favorite
     * add and lowers it by one on each remove, alongside favoriteNames rather than derived from
     * it.
     */
    public static int favoriteCount = 0;
    /**
     * Display names of favorited filters. Its size is subtracted from row positions when indexing
     * filterNames and filterPaths, since each favorite adds a row ahead of them.
     */
    public static ArrayList<String> favoriteNames = new ArrayList<>();
    /**
     * The favorited FilterType values as toString text, added and removed in step with
     * favoriteNames.
     */
    public static ArrayList<String> favoriteTypeNames = new ArrayList<>();
    /**
     * Rows the list shows, in order. loadFilters rebuilds it from baseTypes, and favorite changes
     * edit it in place.
     */
    public List<FilterType> filterTypes;
    /**
     * Row drawn in the primary colour. It starts at 1, a tap never sets it to 0, and it shifts
     * when favorites insert or remove rows above it.
     */
    int selectedPosition = 1;
    Context context;
    OnFilterChangeListener listener;
    private List<FilterType> baseTypes;
    /**
     * Index in filterTypes where each downloaded category's rows begin, recorded by loadFilters
     * just before that category is appended and read through getCategoryOffset.
     */
    private int outsideRStart;
    private int blackWhiteStart;
    private int lifeStart;
    private int portraitBStart;
    private int portraitMStart;
    private int seasideAStart;
    private int foodieAStart;
    private int stillLifeCStart;
    private int architectureMStart;
    private int outsideVStart;
    private int seasonStart;
    /**
     * loadFilters fills the names and the file paths of downloaded filters in the same category
     * order, so equal indexes pair a name with its file.
     */
    private List<String> filterNames;
    private ArrayList<String> filterPaths;
    /**
     * Set true whenever a favorite is added; nothing in this class sets it back.
     */
    public boolean hasNewFavorite;

    @Override
    public int getItemCount() {
        return filterTypes == null ? 0 : filterTypes.size();
    }

    /**
     * Both arguments must be non-null: loadFilters copies baseTypes and reads preferences and the
     * files directory through the context.
     */
    public CoolFilterAdapter(@NonNull Context context, @NonNull List<FilterType> baseTypes) {
        this.baseTypes = baseTypes;
        this.context = context;
        loadFilters();
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.filter_item_layout, parent, false);
        FilterViewHolder monthViewHolder = new FilterViewHolder(itemView);
        monthViewHolder.thumbImage = itemView.findViewById(R.id.filter_thumb_image);
        monthViewHolder.nameText = itemView.findViewById(R.id.filter_thumb_name);
        monthViewHolder.root = itemView.findViewById(R.id.filter_root);
        monthViewHolder.primeIcon = itemView.findViewById(R.id.prime_icon);
        monthViewHolder.favoriteIcon = itemView.findViewById(R.id.favorite_icon);
        return monthViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        // Rows follow the order of filterTypes, so position indexes it directly.
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        final FilterType type = filterTypes.get(position);
        // The STORE row shows only its fixed image. Its name, prime and favorite marks are hidden,
        // and it gets no thumbnail lookup or selection colour.
        if (type == FilterType.STORE) {
            if (viewHolder.thumbImage != null) {
                viewHolder.thumbImage.setImageResource(R.drawable.filter_store);
            }
            if (null != viewHolder.nameText) {
                viewHolder.nameText.setVisibility(View.INVISIBLE);
            }
            if (null != viewHolder.primeIcon) {
                viewHolder.primeIcon.setVisibility(View.GONE);
            }

            if (null != viewHolder.favoriteIcon) {
                viewHolder.favoriteIcon.setVisibility(View.GONE);
            }
        } else {
            // Prime marks are hidden on every row.
            if (null != viewHolder.primeIcon) {
                viewHolder.primeIcon.setVisibility(View.GONE);
            }
            // The favorite mark follows whether this filter's name is in the shared favoriteNames
            // list. A favorited filter shows it both on its copy near the top and on its own row,
            // since both share the name.
            if (favoriteNames.size() > 0) {
                String filterName = FilterHelper.getFilterName(type);
                if (favoriteNames.contains(filterName)) {
                    if (null != viewHolder.favoriteIcon) {
                        viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                } else if (null != viewHolder.favoriteIcon) {
                    viewHolder.favoriteIcon.setVisibility(View.GONE);
                }
            } else {
                if (null != viewHolder.favoriteIcon) {
                    viewHolder.favoriteIcon.setVisibility(View.GONE);
                }
            }
            // An exception while loading a thumbnail leaves the row without one, rather than with
            // the bitmap a recycled view last showed.
            try {
                if (viewHolder.thumbImage != null) {
                    if (FilterHelper.isShopFilter(type)) {
                        // downloaded filters take their thumbnail from the stored file path
                        Bitmap bitmap = BitmapFactory.decodeFile(filterPaths.get(position - 95 - favoriteNames.size()));
                        viewHolder.thumbImage.setImageBitmap(bitmap);
                    } else {
                        Bitmap bitmap = FilterHelper.getFilterThumbnail(context, type);
                        viewHolder.thumbImage.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                viewHolder.thumbImage.setImageBitmap(null);
            }

            if (viewHolder.nameText != null) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(FilterHelper.getFilterName(type));
            }

            // Selected row text uses the app's primary colour and every other row is white.
            // Rebinding after notifyDataSetChanged repaints the previously selected row.
            if (position == selectedPosition) {
                if (null != viewHolder.nameText) {
                    viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.primary_color));
                }
            } else {
                if (null != viewHolder.nameText)
                    viewHolder.nameText.setTextColor(Color.WHITE);
            }
        }

        if (viewHolder.root != null) {
            // Captures position and type as of this bind. Each bind sets a new listener, replacing
            // the one a recycled view carried.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row 0 is never made the selection, but the listener still hears about the
                    // tap.
                    if (position != 0) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                    if (listener != null) {
                        // Both callbacks get the tapped position; onFilterSelected also gets the
                        // type now at that row.
                        listener.onFilterSelected(position, filterTypes.get(position));
                        listener.onSelected(position);
                    }
                }
            });

            viewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long presses on the STORE row, the filter named Original and downloaded shop
                    // filters are consumed without changing favorites.
                    if (type == FilterType.STORE || FilterHelper.getFilterName(type).equals("Original") || FilterHelper.isShopFilter(type)) {
                        return true;
                    }
                    String filterName = FilterHelper.getFilterName(type);
                    // With no favorites yet only adding is possible, so the else branch further
                    // down repeats the add steps.
                    if (favoriteNames.size() > 0) {
                        if (favoriteNames.contains(filterName)) {
                            int i = 0;
                            // Removes the first row whose name matches. The favorite copy sits at
                            // index 2 or later, so it is the one taken whenever the filter's own
                            // row lies further down. If no row matches, i ends at the list size.
                            for (; i < filterTypes.size(); i++) {
                                if (FilterHelper.getFilterName(filterTypes.get(i)).equals(filterName)) {
                                    filterTypes.remove(i);
                                    break;
                                }
                            }
                            favoriteNames.remove(filterName);
                            favoriteTypeNames.remove(type.toString());
                            // When the removed row i stood above the selection, the selection
                            // moves up one to stay on the same filter; when it was the selected
                            // row, the selection goes to that filter's own entry.
                            if (selectedPosition > i) {
                                // For example, removing row 2 while row 7 is selected moves the
                                // selection to 6.
                                selectedPosition = selectedPosition - 1;
                            } else if (selectedPosition == i) {
                                // indexOf returns the first remaining row of this type, which is
                                // its own entry once the copy is gone.
                                selectedPosition = filterTypes.indexOf(type);
                            }
                            favoriteCount -= 1;
                            if (null != viewHolder.favoriteIcon) {
                                viewHolder.favoriteIcon.setVisibility(View.GONE);
                            }
                            // Every row is rebound, wherever the pressed one stands, so the rows
                            // below the removed one show and click their new positions.
                            notifyDataSetChanged();
                            // Announces the change in favorites by local broadcast, only after the
                            // list has been updated.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("set_favorite_filter_status"));
                        } else {
                            // New favorites go in at index 2, ahead of earlier favorites. Rows 0
                            // and 1 keep their places, and every row from 2 down shifts by one.
                            filterTypes.add(2, type);
                            favoriteNames.add(filterName);
                            favoriteTypeNames.add(type.toString());
                            // Example: a selection at 5 becomes 6 to follow its filter. At 1 it
                            // stays, since the insertion is below it. At 2 it becomes 3, tracking
                            // the row pushed down.
                            if (selectedPosition > 1) {
                                selectedPosition = selectedPosition + 1;
                            }
                            favoriteCount += 1;
                            if (null != viewHolder.favoriteIcon) {
                                viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                            }
                            hasNewFavorite = true;
                            // Only the add path broadcasts this action; the remove path does not.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_goto_filter_first_item_layout"));

                            notifyDataSetChanged();
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("set_favorite_filter_status"));
                        }
                    } else {
                        // Same steps as the add branch above, taken for the first favorite.
                        filterTypes.add(2, type);
                        favoriteNames.add(filterName);
                        favoriteTypeNames.add(type.toString());
                        if (selectedPosition > 1) {
                            selectedPosition = selectedPosition + 1;
                        }
                        favoriteCount += 1;
                        if (null != viewHolder.favoriteIcon) {
                            viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                        }
                        hasNewFavorite = true;
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_goto_filter_first_item_layout"));
                        notifyDataSetChanged();
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("set_favorite_filter_status"));
                    }
                    // Returning true consumes the long press, so no tap is reported after it.
                    return true;
                }
            });
        }
    }

    /**
     * Lets the host move the highlight and repaints all rows; the value is stored without a range
     * check.
     */
    public final void setSelectedPosition(int counter) {
        selectedPosition = counter;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds filterTypes in place, keeping the same list object, as baseTypes followed by each
     * enabled category. Favorite copies inserted earlier are not re-added, though the static
     * favorite lists keep their entries.
     */
    public final void loadFilters() {
        // Any exception ends loading at that step; filterTypes and the name and path lists keep
        // whatever was added before it.
        try {
            if (filterTypes == null)
                filterTypes = new ArrayList<>();
            else
                filterTypes.clear();
            filterTypes.addAll(baseTypes);

            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A category is loaded only when its preference holds 1; absent keys read as 0,
            // meaning off.
            int bw_category = defaultSharedPreferences.getInt("outside_r", 0);
            int CC_category = defaultSharedPreferences.getInt("blackwhite", 0);
            int C1_category = defaultSharedPreferences.getInt("life", 0);
            int C2_category = defaultSharedPreferences.getInt("portrait_b", 0);
            int F_category = defaultSharedPreferences.getInt("portrait_m", 0);
            int HC_category = defaultSharedPreferences.getInt("seaside_a", 0);
            int MI_category = defaultSharedPreferences.getInt("foodie_a", 0);
            int SM_category = defaultSharedPreferences.getInt("stilllife_c", 0);
            int SP_category = defaultSharedPreferences.getInt("architecture_m", 0);
            int SS_category = defaultSharedPreferences.getInt("outside_v", 0);
            int SW_category = defaultSharedPreferences.getInt("season", 0);

            ArrayList<FilterType> outsideRList = null;
            ArrayList<FilterType> blackWhiteList = null;
            ArrayList<FilterType> lifeList = null;
            ArrayList<FilterType> portraitBList = null;
            ArrayList<FilterType> portraitMList = null;
            ArrayList<FilterType> seasideAList = null;
            ArrayList<FilterType> foodieAList = null;
            ArrayList<FilterType> stillLifeCList = null;
            ArrayList<FilterType> architectureMList = null;
            ArrayList<FilterType> outsideVList = null;
            ArrayList<FilterType> seasonList = null;
            if (bw_category == 1) {
                outsideRList = FilterHelper.getCategoryFilters("outside_r");
            }
            if (CC_category == 1) {
                blackWhiteList = FilterHelper.getCategoryFilters("blackwhite");
            }
            if (C1_category == 1) {
                lifeList = FilterHelper.getCategoryFilters("life");
            }
            if (C2_category == 1) {
                portraitBList = FilterHelper.getCategoryFilters("portrait_b");
            }
            if (F_category == 1) {
                portraitMList = FilterHelper.getCategoryFilters("portrait_m");
            }
            if (HC_category == 1) {
                seasideAList = FilterHelper.getCategoryFilters("seaside_a");
            }
            if (MI_category == 1) {
                foodieAList = FilterHelper.getCategoryFilters("foodie_a");
            }
            if (SM_category == 1) {
                stillLifeCList = FilterHelper.getCategoryFilters("stilllife_c");
            }
            if (SP_category == 1) {
                architectureMList = FilterHelper.getCategoryFilters("architecture_m");
            }
            if (SS_category == 1) {
                outsideVList = FilterHelper.getCategoryFilters("outside_v");
            }
            if (SW_category == 1) {
                seasonList = FilterHelper.getCategoryFilters("season");
            }

            if (outsideRList != null) {
                // Each start is the list size just before the category is appended. Example: with
                // 20 base types, 8 filters in outside_r and blackwhite enabled, outsideRStart is
                // 20 and blackWhiteStart 28.
                outsideRStart = filterTypes.size();
                filterTypes.addAll(outsideRList);
            }
            if (blackWhiteList != null) {
                blackWhiteStart = filterTypes.size();
                filterTypes.addAll(blackWhiteList);
            }
            if (lifeList != null) {
                lifeStart = filterTypes.size();
                filterTypes.addAll(lifeList);
            }
            if (portraitBList != null) {
                portraitBStart = filterTypes.size();
                filterTypes.addAll(portraitBList);
            }
            if (portraitMList != null) {
                portraitMStart = filterTypes.size();
                filterTypes.addAll(portraitMList);
            }
            if (seasideAList != null) {
                seasideAStart = filterTypes.size();
                filterTypes.addAll(seasideAList);
            }
            if (foodieAList != null) {
                foodieAStart = filterTypes.size();
                filterTypes.addAll(foodieAList);
            }
            if (stillLifeCList != null) {
                stillLifeCStart = filterTypes.size();
                filterTypes.addAll(stillLifeCList);
            }
            if (architectureMList != null) {
                architectureMStart = filterTypes.size();
                filterTypes.addAll(architectureMList);
            }
            if (outsideVList != null) {
                outsideVStart = filterTypes.size();
                filterTypes.addAll(outsideVList);
            }
            if (seasonList != null) {
                seasonStart = filterTypes.size();
                filterTypes.addAll(seasonList);
            }

            // New lists are made on each call, so names and paths from a previous load do not pile
            // up.
            filterNames = new ArrayList<>();
            filterPaths = new ArrayList<>();

            // Downloaded filters are read from the app's private files directory, as one set of
            // names and one of paths per enabled category.
            File filterDirectory = context.getFilesDir();
            String[] strings_outsideR = null;
            String[] strings_blackWhite = null;
            String[] strings_life = null;
            String[] strings_portraitB = null;
            String[] strings_portraitM = null;
            String[] strings_seasideA = null;
            String[] strings_foodieA = null;
            String[] strings_stillLifeC = null;
            String[] strings_architectureM = null;
            String[] strings_outsideV = null;
            String[] strings_season = null;

            String[] strings_outsideR_path = null;
            String[] strings_blackWhite_path = null;
            String[] strings_life_path = null;
            String[] strings_portraitB_path = null;
            String[] strings_portraitM_path = null;
            String[] strings_seasideA_path = null;
            String[] strings_foodieA_path = null;
            String[] strings_stillLifeC_path = null;
            String[] strings_architectureM_path = null;
            String[] strings_outsideV_path = null;
            String[] strings_season_path = null;

            if (bw_category == 1) {
                strings_outsideR = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "outside_r");
                strings_outsideR_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "outside_r");
            }

            if (CC_category == 1) {
                strings_blackWhite = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "blackwhite");
                strings_blackWhite_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "blackwhite");
            }

            if (C1_category == 1) {
                strings_life = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "life");
                strings_life_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "life");
            }

            if (C2_category == 1) {
                strings_portraitB = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "portrait_b");
                strings_portraitB_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "portrait_b");
            }

            if (F_category == 1) {
                strings_portraitM = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "portrait_m");
                strings_portraitM_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "portrait_m");
            }

            if (HC_category == 1) {
                strings_seasideA = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "seaside_a");
                strings_seasideA_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "seaside_a");
            }

            if (MI_category == 1) {
                strings_foodieA = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "foodie_a");
                strings_foodieA_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "foodie_a");
            }

            if (SM_category == 1) {
                strings_stillLifeC = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "stilllife_c");
                strings_stillLifeC_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "stilllife_c");
            }

            if (SP_category == 1) {
                strings_architectureM = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "architecture_m");
                strings_architectureM_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "architecture_m");
            }

            if (SS_category == 1) {
                strings_outsideV = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "outside_v");
                strings_outsideV_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "outside_v");
            }

            if (SW_category == 1) {
                strings_season = FilterShop.getFilterNames(filterDirectory.getAbsolutePath(), "season");
                strings_season_path = FilterShop.getFilterPaths(filterDirectory.getAbsolutePath(), "season");
            }

            // Appending names and paths in the same category order as the types keeps entry i of
            // both lists about the same filter.
            if (strings_outsideR != null) {
                Collections.addAll(filterNames, strings_outsideR);
                Collections.addAll(filterPaths, strings_outsideR_path);
            }
            if (strings_blackWhite != null) {
                Collections.addAll(filterNames, strings_blackWhite);
                Collections.addAll(filterPaths, strings_blackWhite_path);
            }
            if (strings_life != null) {
                Collections.addAll(filterNames, strings_life);
                Collections.addAll(filterPaths, strings_life_path);
            }
            if (strings_portraitB != null) {
                Collections.addAll(filterNames, strings_portraitB);
                Collections.addAll(filterPaths, strings_portraitB_path);
            }
            if (strings_portraitM != null) {
                Collections.addAll(filterNames, strings_portraitM);
                Collections.addAll(filterPaths, strings_portraitM_path);
            }
            if (strings_seasideA != null) {
                Collections.addAll(filterNames, strings_seasideA);
                Collections.addAll(filterPaths, strings_seasideA_path);
            }
            if (strings_foodieA != null) {
                Collections.addAll(filterNames, strings_foodieA);
                Collections.addAll(filterPaths, strings_foodieA_path);
            }
            if (strings_stillLifeC != null) {
                Collections.addAll(filterNames, strings_stillLifeC);
                Collections.addAll(filterPaths, strings_stillLifeC_path);
            }
            if (strings_architectureM != null) {
                Collections.addAll(filterNames, strings_architectureM);
                Collections.addAll(filterPaths, strings_architectureM_path);
            }
            if (strings_outsideV != null) {
                Collections.addAll(filterNames, strings_outsideV);
                Collections.addAll(filterPaths, strings_outsideV_path);
            }
            if (strings_season != null) {
                Collections.addAll(filterNames, strings_season);
                Collections.addAll(filterPaths, strings_season_path);
            }
            filterNames.size();
            filterPaths.size();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the row where a category began at the last loadFilters call that appended it;
     * unknown names and categories never loaded give 0. Favorites inserted later at index 2 push
     * rows down without changing these values.
     */
    public final int getCategoryOffset(String categoryName) {
        if ("outside_r".equals(categoryName)) {
            return outsideRStart;
        } else if ("blackwhite".equals(categoryName)) {
            return blackWhiteStart;
        } else if ("life".equals(categoryName)) {
            return lifeStart;
        } else if ("portrait_b".equals(categoryName)) {
            return portraitBStart;
        } else if ("portrait_m".equals(categoryName)) {
            return portraitMStart;
        } else if ("seaside_a".equals(categoryName)) {
            return seasideAStart;
        } else if ("foodie_a".equals(categoryName)) {
            return foodieAStart;
        } else if ("stilllife_c".equals(categoryName)) {
            return stillLifeCStart;
        } else if ("architecture_m".equals(categoryName)) {
            return architectureMStart;
        } else if ("outside_v".equals(categoryName)) {
            return outsideVStart;
        } else if ("season".equals(categoryName)) {
            return seasonStart;
        }
        return 0;
    }

    /**
     * Maps a row position to filterNames by subtracting the number of favorites. On any exception,
     * such as an index out of range, it falls back to the first name, and that fallback throws too
     * when filterNames is empty.
     */
    public final String getFilterName(int index) {
        try {
            return filterNames.get(index - favoriteNames.size());
        } catch (Exception e) {
            return filterNames.get(0);
        }
    }

    /**
     * The file of a shop filter, by the same index as getFilterName.
     */
    public final String getFilterPath(int index) {
        // Unlike getFilterName there is no fallback: an index out of range throws
        // IndexOutOfBoundsException to the caller.
        return filterPaths.get(index - favoriteNames.size());
    }

    public final FilterType getFilterType(int pos) {
        // pos must be a current row; nothing is adjusted for favorites here.
        return filterTypes.get(pos);
    }

    /**
     * The host implements this to hear taps. When a listener is set, every row tap calls both
     * methods in this order.
     */
    public interface OnFilterChangeListener {
        void onFilterSelected(int position, FilterType filterType);

        void onSelected(int position);
    }

    /**
     * Holds the child views found in onCreateViewHolder; any of them is null if the layout lacks
     * its id.
     */
    final class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView nameText;
        FrameLayout root;
        ImageView primeIcon;
        ImageView favoriteIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
