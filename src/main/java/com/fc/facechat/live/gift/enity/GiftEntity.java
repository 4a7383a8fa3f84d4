package com.fc.facechat.live.gift.enity;

/**
 * One gift of the catalogue: price in diamonds, ticket the receiver gets, animation_type 1 plays
 * the vehicle animation, is_flower (JSON true/false) puts it among the flowers.
 */
public class GiftEntity {
    private String id;
    private String name;
    private String logo;
    private int price;
    private int ticket;
    private int animation_type;
    private boolean is_flower;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getPrice() {
        return price;
    }

    public int getTicket() {
        return ticket;
    }

    public int getAnimation_type() {
        return animation_type;
    }

    public boolean is_flower() {
        return is_flower;
    }
}
