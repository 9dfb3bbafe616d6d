package unnamed;

public class Options {
    public int cacheMode;
    public int saveToCache;

    private Options() {

    }

    Options(Builder builder){
        this.cacheMode = builder.cacheMode;
        this.saveToCache = builder.saveToCache;
    }

    public static class Builder {
        /**
         * Without a setter call, an Options gets cache mode 2 (network only) and saveToCache 0
         * (nothing saved). Neither setter checks its range.
         */
        int cacheMode = 2;
        int saveToCache = 0;

        public Builder setCacheMode(int cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public Builder setSaveToCache(int saveToCache) {
            this.saveToCache = saveToCache;
            return this;
        }

        public Options build() {
            return  new Options(this);
        }
    }
}
