// Stand-in for an obfuscated RecyclerView.State (ViewUtils' scroll computations).
package recycler;

public interface ItemState {
    int getItemCount();
}
