package unnamed;

public class Options {
    public int retries;
    public int timeout;

    private Options() {

    }

    Options(Builder builder){
        this.retries = builder.retries;
        this.timeout = builder.timeout;
    }

    public static class Builder {
        /**
         * Without a setter call, an Options gets two retries and a timeout of 0. Neither setter
         * checks its range.
         */
        int retries = 2;
        int timeout = 0;

        public Builder setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Options build() {
            return  new Options(this);
        }
    }
}
