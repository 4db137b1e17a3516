// Stand-in for the CC live room's side-list host: it folds the side list away.
package sidelist;

public interface SideListActionCallback {
    void collapseSideList();
}
