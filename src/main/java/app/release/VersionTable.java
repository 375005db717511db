package app.release;

import java.util.List;

import collections.ListFactory;

import app.util7.AppVersion;

/**
 * Fixed list of entries, each pairing an app version with its image, color and two text resources.
 */
public final class VersionTable {
    /**
     * Entries run in non-decreasing version order, with several entries per version ("2022.7" has
     * four), and list order is kept. Versions are ordered by the numeric value of the second part,
     * so "2026.8" comes before "2026.13", the reverse of plain string order. Image and color
     * resources repeat across entries; for example, "2022.1" and "2023.4" share an image. Each new
     * entry should take the same argument order: version, image, color, then the two text
     * resources.
     */
    public final List versions = ListFactory.listOf(new WhatsNew[]{new WhatsNew(new AppVersion("2021.7"), 2131231318, 2131099696, 2132019647, 2132019646), new WhatsNew(new AppVersion("2021.8"), 2131231359, 2131100967, 2132019645, 2132019644), new WhatsNew(new AppVersion("2021.8"), 2131231366, 2131100966, 2132019618, 2132019617), new WhatsNew(new AppVersion("2022.1"), 2131231545, 2131100967, 2132019637, 2132019636), new WhatsNew(new AppVersion("2022.1"), 2131231556, 2131100966, 2132019598, 2132019595), new WhatsNew(new AppVersion("2022.2"), 2131231393, 2131099696, 2132019601, 2132019600), new WhatsNew(new AppVersion("2022.4"), 2131231555, 2131100967, 2132019649, 2132019648), new WhatsNew(new AppVersion("2022.4"), 2131231561, 2131100966, 2132019609, 2132019608), new WhatsNew(new AppVersion("2022.4"), 2131231535, 2131099696, 2132019620, 2132019619), new WhatsNew(new AppVersion("2022.7"), 2131231281, 2131100967, 2132019592, 2132019591), new WhatsNew(new AppVersion("2022.7"), 2131231332, 2131099709, 2132019613, 2132019612), new WhatsNew(new AppVersion("2022.7"), 2131231559, 2131099696, 2132019605, 2132019604), new WhatsNew(new AppVersion("2022.7"), 2131231576, 2131100878, 2132019624, 2132019623), new WhatsNew(new AppVersion("2022.8"), 2131231556, 2131100966, 2132019586, 2132019585), new WhatsNew(new AppVersion("2023.4"), 2131231545, 2131100967, 2132019597, 2132019596), new WhatsNew(new AppVersion("2023.5"), 2131231583, 2131100967, 2132019628, 2132019627), new WhatsNew(new AppVersion("2023.8"), 2131231579, 2131100967, 2132019634, 2132019633), new WhatsNew(new AppVersion("2023.8"), 2131231510, 2131100967, 2132019607, 2132019606), new WhatsNew(new AppVersion("2023.9"), 2131231633, 2131100967, 2132019652, 2132019651), new WhatsNew(new AppVersion("2023.9"), 2131231300, 2131100967, 2132019622, 2132019621), new WhatsNew(new AppVersion("2024.1"), 2131231388, 2131100967, 2132019641, 2132019640), new WhatsNew(new AppVersion("2024.5"), 2131231565, 2131100967, 2132019639, 2132019638), new WhatsNew(new AppVersion("2024.5"), 2131231545, 2131100967, 2132019630, 2132019629), new WhatsNew(new AppVersion("2024.5"), 2131231299, 2131100967, 2132019588, 2132019587), new WhatsNew(new AppVersion("2025.10"), 2131231315, 2131100967, 2132019626, 2132019625), new WhatsNew(new AppVersion("2025.10"), 2131231572, 2131100967, 2132019643, 2132019642), new WhatsNew(new AppVersion("2026.8"), 2131231559, 2131100967, 2132019615, 2132019614), new WhatsNew(new AppVersion("2026.13"), 2131231294, 2131100967, 2132019632, 2132019631), new WhatsNew(new AppVersion("2026.16"), 2131231314, 2131100967, 2132019654, 2132019653), new WhatsNew(new AppVersion("2026.17"), 2131231544, 2131100967, 2132019590, 2132019589), new WhatsNew(new AppVersion("2026.17"), 2131231641, 2131100967, 2132019594, 2132019593), new WhatsNew(new AppVersion("2026.19"), 2131231544, 2131100967, 2132019611, 2132019610), new WhatsNew(new AppVersion("2026.19"), 2131231302, 2131100967, 2132019603, 2132019602)});
}
