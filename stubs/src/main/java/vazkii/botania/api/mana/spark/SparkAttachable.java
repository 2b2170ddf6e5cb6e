package vazkii.botania.api.mana.spark;

/** Stand-in for Botania's SparkAttachable: a block a spark sits on and fills. */
public interface SparkAttachable {
    int getAvailableSpaceForMana();

    boolean areIncomingTranfersDone();

    ManaSpark getAttachedSpark();
}
