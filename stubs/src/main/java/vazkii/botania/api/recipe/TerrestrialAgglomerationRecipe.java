package vazkii.botania.api.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import vazkii.botania.common.crafting.BotaniaRecipeTypes;
import vazkii.botania.common.item.BotaniaItems;

/** Stand-in for Botania's terra plate recipe: inputs, a result and a mana cost. */
public class TerrestrialAgglomerationRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final int mana;
    private final ItemStack result;
    private final List<Ingredient> inputs;

    public TerrestrialAgglomerationRecipe(ResourceLocation id, int mana, ItemStack result, Ingredient... inputs) {
        this.id = id;
        this.mana = mana;
        this.result = result;
        this.inputs = List.of(inputs);
    }

    /** Botania's own terrasteel recipe. */
    public static TerrestrialAgglomerationRecipe terrasteel() {
        return new TerrestrialAgglomerationRecipe(new ResourceLocation("botania", "terra_plate/terrasteel_ingot"), 500000,
                new ItemStack(BotaniaItems.terrasteel), Ingredient.of(BotaniaItems.manaSteel),
                Ingredient.of(BotaniaItems.manaPearl), Ingredient.of(BotaniaItems.manaDiamond));
    }

    public int getMana() { return mana; }

    /** One item for each input, and nothing else. */
    public boolean matches(List<ItemStack> stacks) {
        List<Ingredient> left = new ArrayList<>(inputs);
        for (ItemStack stack : stacks) {
            for (int n = 0; n < stack.m_41613_(); n++) {
                Ingredient hit = left.stream().filter(i -> i.test(stack)).findFirst().orElse(null);
                if (hit == null) return false;
                left.remove(hit);
            }
        }
        return left.isEmpty();
    }

    /**
     * Always false in this stub, unlike Botania's recipe, which tests the container's items
     * against its inputs.
     */
    @Override
    public boolean m_5818_(Container container, Level level) { return false; }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) { return result.m_41777_(); }

    @Override
    public boolean m_8004_(int width, int height) { return false; }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) { return result.m_41777_(); }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        list.addAll(inputs);
        return list;
    }

    @Override
    public ResourceLocation m_6423_() { return id; }

    /**
     * Null in this stub, unlike Botania's recipe, which names its serializer.
     */
    @Override
    public RecipeSerializer<?> m_7707_() { return null; }

    @Override
    public RecipeType<?> m_6671_() { return BotaniaRecipeTypes.TERRA_PLATE_TYPE; }
}
