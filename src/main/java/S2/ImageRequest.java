package S2;

/** An image load request as the transition factories receive it; they read none of its members. */
public interface ImageRequest {
}
