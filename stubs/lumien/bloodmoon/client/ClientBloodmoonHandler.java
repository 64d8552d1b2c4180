// Stand-in for Bloodmoon's ClientBloodmoonHandler (stubs/, never in the mod jar): while a blood moon is on, its hooks keep red
// and cut green and blue.
package lumien.bloodmoon.client;

public class ClientBloodmoonHandler {
    public static final ClientBloodmoonHandler INSTANCE = new ClientBloodmoonHandler();
    private volatile boolean bloodMoon;

    public boolean isBloodmoonActive() {
        return bloodMoon;
    }

    public void setBloodmoon(boolean bloodMoon) {
        this.bloodMoon = bloodMoon;
    }

    public int manipulateRed(int index, int value) {
        return value;
    }

    public int manipulateGreen(int index, int value) {
        return bloodMoon ? value / 3 : value;
    }

    public int manipulateBlue(int index, int value) {
        return bloodMoon ? value / 3 : value;
    }
}
