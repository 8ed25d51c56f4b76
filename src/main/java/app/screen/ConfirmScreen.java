/*
 * Maps taps to handleKey: key 17 for the left half within 50 px of the bottom, key 18 elsewhere.
 */
package app.screen;

import ui.BaseScreen;
import ui.Screen;

public class ConfirmScreen extends BaseScreen{
    public ConfirmScreen(){
            
        }
    public void handlePointer(int x,int y){
        if (x < Screen.width >> 1 && y > Screen.height - 50) {
            handleKey(17);
        } else {
            handleKey(18);
        }
    }
}
