package tv.passby.live.entity;

/**
 * A top-up package: money is the coins it gives, price what it costs.
 */
public class RechargeItem {
    private String money;
    private String price;

    public String getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }
}
