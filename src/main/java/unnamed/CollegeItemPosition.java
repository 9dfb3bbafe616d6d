/*
 * Groups a BusinessCollegeItemBean with an int position and a total count, all as public mutable
 * fields.
 */
package unnamed;

import com.app.bfb.entites.BusinessCollegeItemBean;

public class CollegeItemPosition {
    
    public BusinessCollegeItemBean item;
    public int position;
    public int total;

    public CollegeItemPosition(BusinessCollegeItemBean item, int position, int total) {
        this.item = item;
        this.position = position;
        this.total = total;
    }
}
