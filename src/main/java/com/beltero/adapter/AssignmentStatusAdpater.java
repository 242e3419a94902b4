/*
 * Shows a row of status tiles for one assignment: all, completed, not completed and late, each
 * with a count and label from AssignmentStatustList, and tracks which tile is selected. A tap
 * notifies an optional ItemClickListener and moves the selection. It then re-binds the old and new
 * tiles so only the selected one takes its status color. Finally it asks
 * AssignmentStudentListActivity to reload the student list with that tile's filter and to reload
 * the status counts. The context used for colors is captured in each Holder's constructor, so
 * binding relies on RecyclerView creating a holder before it binds one.
 */
package com.beltero.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltero.R;
import com.beltero.activities.AssignmentStudentListActivity;
import com.beltero.model.assignmentstatus.AssignmentStatustList;

import java.util.ArrayList;
import java.util.List;

public class AssignmentStatusAdpater extends RecyclerView.Adapter<AssignmentStatusAdpater.Holder> {

    private static int lastClickedPosition = -1;
    Context context;
    RecyclerView mRecyclerView;
    private List<AssignmentStatustList> list_models = new ArrayList<>();
    private ItemClickListener itemClickListener;
    Typeface font;

    private int selectedItem;
    private AssignmentStudentListActivity mActivity;

    public AssignmentStatusAdpater(AssignmentStudentListActivity mActivity, List<AssignmentStatustList> list_models) {
        this.mActivity = mActivity;
        this.list_models = list_models;
        // Selection starts at position 0, the "all" tile, so that tile is highlighted on first
        // display.
        selectedItem = 0;
    }

    public interface ItemClickListener{
        void onStatusClick(View view, int position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        final View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.status_recyclerview_list_item, viewGroup,false);

        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int i) {

        // Position alone picks the icon and tint: 0 all, 1 completed, 2 absent, 3 late. MULTIPLY
        // blends the color with the drawable's own pixels rather than painting over them.
        if (i == 0) {
            holder.status_Img.setImageResource(R.drawable.all);

            holder.status_Img.setColorFilter(ContextCompat.getColor(context,R.color.total_students), android.graphics.PorterDuff.Mode.MULTIPLY);

        } else if (i == 1) {

            holder.status_Img.setImageResource(R.drawable.completed);
            holder.status_Img.setColorFilter(ContextCompat.getColor(context,R.color.complted_students), PorterDuff.Mode.MULTIPLY);
        }else if (i == 2) {
            holder.status_Img.setImageResource(R.drawable.absent);
            holder.status_Img.setColorFilter(ContextCompat.getColor(context,R.color.incomplted_students), android.graphics.PorterDuff.Mode.MULTIPLY);

        }else if (i == 3) {
            holder.status_Img.setImageResource(R.drawable.late);
            holder.status_Img.setColorFilter(ContextCompat.getColor(context,R.color.late_students), android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        // The selected tile colors both texts with the same color as its icon. For example, with
        // selectedItem 3 the tile at position 3 gets late_students, while every other tile gets a
        // dark grey label and a black count.
        if (selectedItem == i) {
            if (selectedItem == 0) {
                holder.student_Txt.setTextColor(context.getResources().getColor(R.color.total_students));
                holder.number_student_Txt.setTextColor(context.getResources().getColor(R.color.total_students));

            } else if (selectedItem == 1) {
                holder.student_Txt.setTextColor(context.getResources().getColor(R.color.complted_students));
                holder.number_student_Txt.setTextColor(context.getResources().getColor(R.color.complted_students));

            }else if (selectedItem == 2) {
                holder.student_Txt.setTextColor(context.getResources().getColor(R.color.incomplted_students));
                holder.number_student_Txt.setTextColor(context.getResources().getColor(R.color.incomplted_students));

            }else if (selectedItem == 3) {
                holder.student_Txt.setTextColor(context.getResources().getColor(R.color.late_students));
                holder.number_student_Txt.setTextColor(context.getResources().getColor(R.color.late_students));

            }

        } else {
            holder.student_Txt.setTextColor(context.getResources().getColor(R.color.dark_grey));
            holder.number_student_Txt.setTextColor(context.getResources().getColor(R.color.black));
            holder.number_student_Txt.setTypeface(Typeface.DEFAULT_BOLD);

        }
        // Concatenating with "" turns the value into text whatever its type. The count is set bold
        // here for both selected and unselected tiles.
        holder.number_student_Txt.setText(list_models.get(i).getVal()+"");
        holder.number_student_Txt.setTypeface(Typeface.DEFAULT_BOLD);
        holder.student_Txt.setText(list_models.get(i).getLbl()+"");
    }

    @Override
    public int getItemCount() {
        return list_models.size();
    }

    public class Holder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        TextView number_student_Txt,student_Txt;
        ImageView status_Img;
        CardView cardview;

        public Holder(@NonNull View itemView) {
            super(itemView);

            context = itemView.getContext();
            itemView.setOnClickListener(this);

            number_student_Txt = itemView.findViewById(R.id.number_student_Txt);
            student_Txt = itemView.findViewById(R.id.student_Txt);
            status_Img = itemView.findViewById(R.id.status_Img);
            cardview = itemView.findViewById(R.id.cardview);
        }

        @Override
        public void onClick(View view) {

            // The external listener is optional and is called before the selection changes, so it
            // sees the tapped position while selectedItem still holds the old one.
            if ( itemClickListener != null){

                itemClickListener.onStatusClick(view, getAdapterPosition());
            }

            // Both the previous and the new positions are re-bound. Moving from 0 to 2 refreshes
            // row 0 back to grey and black and row 2 to incomplted_students; without notifying the
            // old position, it would keep its highlight.
            int oldSelectedItem = selectedItem;
            selectedItem = getAdapterPosition();
            notifyItemChanged(oldSelectedItem);
            notifyItemChanged(selectedItem);

            // Status filter per position: 0 = all, 1 = completed, 2 = not completed, 3 = late
            if (selectedItem == 1) {
                mActivity.hitStudentsListAPI("","C");
            }else if (selectedItem == 2) {
                mActivity.hitStudentsListAPI("","N");
            }else if (selectedItem == 3) {
                mActivity.hitStudentsListAPI("","L");
            }else if (selectedItem == 0) {
                mActivity.hitStudentsListAPI("","A");
            }

            // Counts are requested after the list reload on every tap, including a tap on the tile
            // that is already selected.
            mActivity.hitAssignmentStatusAPI();

        }
    }

    /**
     * Taps still move the selection and reload data when no listener is set; this only adds an
     * extra callback.
     */
    public void setItemClickListener(ItemClickListener itemClickListener){

        this.itemClickListener = itemClickListener;
    }

    private void callfragment(AssignmentStatustList assignmentStatustList) {

    }
}
