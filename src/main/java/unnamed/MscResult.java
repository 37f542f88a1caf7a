package unnamed;

/**
 * Enumeration of possible result values of a MSC analysis run.
 */
public enum MscResult {
        /**
         * MSC analysis had a positive result.
         */
        POSITIVE("positive"),
        /**
         * MSC analysis had a negative result.
         */
        NEGATIVE("negative"),
        /**
         * No MSC.
         */
        NO_MSC("no msc"),
        /**
         * No MSC because of an unmatched receive event.
         */
        NO_MSC_UNMATCHED_RECEIVE_EVENT(
                        "no msc because unmatched receive event"),
        /**
         * No MSC because the channels are not empty.
         */
        NO_MSC_CHANNELS_NOT_EMPTY(
                        "no msc because channels are not empty"),
        /**
         * No MSC because a send event is missing.
         */
        NO_MSC_MISSING_SEND_EVENT(
                        "no msc because send event is missing"),
        /**
         * No MSC because the order is not FIFO.
         */
        NO_MSC_NON_FIFO("no msc because not fifo"),
        /**
         * The MSCs are not b-bounded.
         */
        NOT_B_BOUNDED("not b-bounded"),
        /**
         * The type of the language is neither existential nor universal.
         */
        NEGATIVE_WRONG_LANGUAGE_TYPE("language type is wrong (not "
                        + "existential/universal)"),
        /**
         * Result of the analysis is unknown.
         */
        UNKNOWN("unknown");

        /**
         * Hidden constructor. Cannot be called from the outside.
         * @param str
         */
        MscResult(String str) {
        }

        /**
         * Indicates whether the specified comparative value is considered to
         * represent a positive result.
         * @param result
         *            the result that should be compared
         * @return true if the specified value is counted positive, otherwise it
         *         returns false
         */
        public static boolean isPositive(MscResult result) {
                // Only POSITIVE counts as positive; UNKNOWN and every NO_MSC value do not. A null
                // argument throws NullPointerException from the switch.
                switch (result) {
                case POSITIVE:
                        return true;
                default:
                        return (false);
                }
        }

        /**
         * Indicates that the specified comparative value is not considered to
         * be positive.
         * @param result
         *            the result that should be compared
         * @return boolean whether the given result value must be counted non-
         *         positive.
         */
        public static boolean isNotPositive(MscResult result) {
                // Plain negation, so UNKNOWN also counts as not positive.
                return !isPositive(result);
        }
}
