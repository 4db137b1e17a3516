// Stand-in for the CC live SDK's room types: no type enters without the video state check here.
package roomtype;

public class RoomTypeHelper {
    public static boolean isDirectEnterType(int roomType) {
        return false;
    }
}
