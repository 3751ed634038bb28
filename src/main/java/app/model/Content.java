package app.model;

/**
 * Wraps one content string; null is stored unchanged.
 */
public final class Content {
   public String content;

   public final String getContent() {
      return this.content;
   }

   public Content(String content) {
      this.content = content;
   }
}
